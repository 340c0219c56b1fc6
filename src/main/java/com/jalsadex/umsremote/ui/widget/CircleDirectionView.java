/*
 * Draws a round direction pad, made of an inner circle and a ring split into four quarter arcs,
 * and turns touches into UP, DOWN, LEFT, RIGHT or CENTER. The geometry comes from the view width
 * and the inner-diameter attribute, worked out on the first draw or touch and then kept. The touch
 * listener stores the pressed direction in mDir and invalidates. onDraw then paints the arcs
 * flagged by setSelectedState and, over them, the pressed segment. On finger up the listener
 * receives mDir, and a posted task clears it 100 ms later.
 */
package com.jalsadex.umsremote.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalsadex.umsremote.R;

/**
 * 圆形中空方向键
 */
public class CircleDirectionView extends View {

    /**
     * Overwritten on first geometry setup as half the width minus the inner radius.
     */
    private int mCircleRingWidth = 100;//圆环宽度
    private int mClickColor = Color.parseColor("#90F4F4F4");

    private int mUnSelectedColor = Color.parseColor("#0FD9D9D9");//未选中颜色
    private Paint mPaint = new Paint();

    /**
     * Half the view width, used as both the x and the y of the pad's centre, so the pad sits in
     * the top-left square whose side is the width.
     */
    int mCenterPoint = 0;
    /**
     * Radius of the ring's centre line. A stroke of mCircleRingWidth on it spans from the inner
     * radius out to mCenterPoint.
     */
    int mCircleRingRadius = 0;//圆环半径
    private float mInnerCircleRadius = 0;//圆内中心的半径
    /**
     * Direction currently pressed; UNDEFINE when no press highlight is shown.
     */
    public Dir mDir = Dir.UNDEFINE;

    private IOnClickListener mOnClickListener = null;
    
    /**
     * Skips initView, so mInnerCircleRadius stays 0: the centre region can never be hit and the
     * ring fills the whole disc.
     */
    public CircleDirectionView(Context context) {
        super(context);
    }

    public CircleDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleDirectionView);
        new TextView(context);
        // The diameter attribute, 100 px by default, is halved and truncated, so 101 becomes 50.
        mInnerCircleRadius = (int) (array.getDimension(R.styleable.CircleDirectionView_innerCircleDiameter, 100) / 2);
        array.recycle();
    }

    
    public void setOnClickMenuListener(IOnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * 重新测量组件的宽和高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // The touch listener is attached here, so the view reacts to touches only after its first
        // measure pass.
        setOnTouchListener(onTouchListener);
    }

    private int measureWidth(int spec) {
        int result = 0;
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // AT_MOST takes the whole width offered, as the height does. UNSPECIFIED yields 0.
            result = size;
        }
        return result;
    }

    private int measureHeight(int spec) {
        int result = 0;
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = size;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pressed direction is painted after the persistent highlights, so it lies on top of
        // them.
        drawOnClikColor(canvas, mDir);
        super.onDraw(canvas);
    }

    /**
     * Paints, in mUnSelectedColor, the centre disc and each arc whose mSelectedState entry is
     * false. Its arcs sweep 95 degrees, so neighbouring arcs overlap by 5.
     */
    private void drawItemStateColor(Canvas canvas) {
        if (!mHasInit) {
            mCenterPoint = getWidth() / 2;
            mCircleRingWidth = mCenterPoint - (int) mInnerCircleRadius;
            mCircleRingRadius = mCenterPoint - mCircleRingWidth/2;
            mHasInit = true;
        }

        mPaint.setColor(mUnSelectedColor);
        if(!mSelectedState[0]) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1);
            canvas.drawCircle(mCenterPoint, mCenterPoint, mInnerCircleRadius, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleRingWidth);
        RectF orect = new RectF(mCenterPoint - mCircleRingRadius, mCenterPoint - mCircleRingRadius, mCenterPoint + mCircleRingRadius, mCenterPoint + mCircleRingRadius);

        // 1.上方从225度起的圆环
        if(!mSelectedState[1]) {
            canvas.drawArc(orect, 225, 95, false, mPaint);
        }

        // 2.下方从45度起的圆环
        if(!mSelectedState[2]) {
            canvas.drawArc(orect, 45, 95, false, mPaint);
        }

        // 3.左方从135度起的圆环
        if(!mSelectedState[3]) {
            canvas.drawArc(orect, 135, 95, false, mPaint);
        }

        // 4.右方从-45度起的圆环
        if(!mSelectedState[4]) {
            canvas.drawArc(orect, -45, 95, false, mPaint);
        }
        canvas.save();
    }

    private void drawOnClikColor(Canvas canvas, Dir dir) {
        initCircleSelect(canvas);

        mPaint.setColor(mClickColor);
        mPaint.setAntiAlias(true);

        // The centre disc gets one extra pixel of radius so that it meets the ring's inner edge.
        if (Dir.CENTER == dir) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1);
            canvas.drawCircle(mCenterPoint, mCenterPoint, mInnerCircleRadius + 1, mPaint);
        }else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mCircleRingWidth);
            RectF orect = new RectF(mCenterPoint - mCircleRingRadius, mCenterPoint - mCircleRingRadius, mCenterPoint + mCircleRingRadius, mCenterPoint + mCircleRingRadius);
            // Angles follow Canvas, where 0 is three o'clock and sweeps run clockwise, so 225
            // starts at the upper left. The 90.3 sweep overlaps the next arc by 0.3 degree.
            // UNDEFINE reaches default and paints nothing.
            switch (dir) {
                case UP:
                    // 1.上方225~315度圆环
                    canvas.drawArc(orect, 225, 90.3f, false, mPaint);
                    break;
                case DOWN:
                    // 2.下方45~135度圆环
                    canvas.drawArc(orect, 45, 90.3f, false, mPaint);
                    break;
                case LEFT:
                    // 3.左方135~225度圆环
                    canvas.drawArc(orect, 135, 90.3f, false, mPaint);
                    break;
                case RIGHT:
                    // 4.右方-45~45度圆环
                    canvas.drawArc(orect, -45, 90.3f, false, mPaint);
                    break;

                default:
                    break;
            }
        }

        // Leaves the shared paint in FILL style after the stroke passes.
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Persistent highlight flags set by setSelectedState; false means the segment is painted in
     * mClickColor on every draw.
     */
    private boolean unSelectUp = true;
    private boolean unSelectDown = true;
    private boolean unSelectLeft = true;
    private boolean unSelectRight = true;
    private boolean unSelectCenter = true;

    private void initCircleSelect(Canvas canvas) {
        if (!mHasInit) {
            // The ring width is everything between the inner circle and the edge. Its centre line
            // sits half a width inside the edge, so the stroke's inner edge lands on
            // mInnerCircleRadius, up to integer rounding.
            mCenterPoint = getWidth() / 2;
            mCircleRingWidth = mCenterPoint - (int) mInnerCircleRadius;
            mCircleRingRadius = mCenterPoint - mCircleRingWidth/2;
            mHasInit = true;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleRingWidth);
        mPaint.setColor(mClickColor);
        RectF orect = new RectF(mCenterPoint - mCircleRingRadius, mCenterPoint - mCircleRingRadius, mCenterPoint + mCircleRingRadius, mCenterPoint + mCircleRingRadius);
        // 1.上方225~315度圆环
        if(!unSelectUp) {
            canvas.drawArc(orect, 225, 90.3f, false, mPaint);
        }

        // 2.下方45~135度圆环
        if(!unSelectDown) {
            canvas.drawArc(orect, 45, 90.3f, false, mPaint);
        }

        // 3.左方135~225度圆环
        if(!unSelectLeft) {
            canvas.drawArc(orect, 135, 90.3f, false, mPaint);
        }

        // 4.右方-45~45度圆环
        if(!unSelectRight) {
            canvas.drawArc(orect, -45, 90.3f, false, mPaint);
        }
        
        if(!unSelectCenter) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1);
            canvas.drawCircle(mCenterPoint, mCenterPoint, mInnerCircleRadius, mPaint);
        }
    }

    public enum Dir {
        UP,
        DOWN,
        LEFT,
        RIGHT,
        CENTER,
        UNDEFINE
    }

    private boolean mHasInit = false;
    /**
     * Read only by drawItemStateColor; nothing here changes its entries from false.
     */
    private boolean [/*中，上，下，左，右*/]mSelectedState = {false, false, false, false, false};
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!mHasInit) {
                // Example: width 400 and inner radius 50 give mCenterPoint 200, ring width 150 and
                // ring radius 125, so the stroke covers radii 50 to 200.
                mCenterPoint = getWidth()/2;
                mCircleRingWidth = mCenterPoint - (int) mInnerCircleRadius;
                mCircleRingRadius = mCenterPoint - mCircleRingWidth/2;
                mHasInit = true;
            }

            // getAction is compared unmasked, so secondary-pointer actions match no branch and are
            // only consumed.
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Dir dir = checkDir(event.getX(), event.getY());
                // A press outside the ring leaves mDir unchanged.
                if (dir != Dir.UNDEFINE) {
                    mDir = dir;
                    invalidate();
                }
            }else if (MotionEvent.ACTION_UP == action) {
                // A gesture that ended outside every segment, or that was reset, sends no click.
                if (mDir == Dir.UNDEFINE) {
                    return true;
                }

                if (mOnClickListener != null) {
                    // The listener gets the direction held at release, which after a move can
                    // differ from where the press began.
                    mOnClickListener.onClick(CircleDirectionView.this, mDir);
                }

                //延时取消选中状态
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms after release and clears the highlight. A new press made
                        // within that window is cleared by it too.
                        mDir = Dir.UNDEFINE;
                        invalidate();
                    }
                }, 100);
            }else if (MotionEvent.ACTION_MOVE == action) {
                Dir dir = checkDir(event.getX(), event.getY());
                // Only a change of segment, including leaving the ring into UNDEFINE, triggers a
                // redraw.
                if (mDir == dir) {
                    return true;
                }

                mDir = dir;
                invalidate();
            }else if (MotionEvent.ACTION_CANCEL == action) {
                mDir = Dir.UNDEFINE;
                invalidate();
            }

            // Consuming every event, the DOWN included, keeps the gesture's later MOVE and UP
            // events coming to this listener.
            return true;
        }
        
        // Classifies a point by the two diagonals through the centre. Screen y grows downward, so
        // y < x with x + y < 2c is the top quarter. With c 200, (200, 100) gives UP and (300, 200)
        // gives RIGHT. A point exactly on a diagonal, outside the inner circle, stays UNDEFINE.
        private Dir checkDir(float x, float y) {
            Dir dir = Dir.UNDEFINE;

            // Touches beyond the ring's outer edge, ring radius plus half the ring width, are
            // ignored. In the example above that limit is 200.
            if (Math.sqrt(Math.pow(y - mCenterPoint, 2) + Math.pow(x - mCenterPoint, 2)) > (mCircleRingRadius + mCircleRingWidth / 2)) {
                return dir;
            }

            // A point inside the inner circle is CENTER, ahead of the diagonal tests.
            if (Math.sqrt(Math.pow(y - mCenterPoint, 2) + Math.pow(x - mCenterPoint, 2)) < mInnerCircleRadius) {
                dir = Dir.CENTER;
            }else if (y < x && (y + x) < (mCenterPoint * 2)) {
                dir = Dir.UP;
            }else if (y < x && (y + x) > (mCenterPoint * 2)) {
                dir = Dir.RIGHT;
            }else if (y > x && (y + x) < (mCenterPoint * 2)) {
                dir = Dir.LEFT;
            }else if (y > x && (y + x) > (mCenterPoint * 2)) {
                dir = Dir.DOWN;
            }

            return dir;
        }
    };
    
    /**
     * The parameter order is up, left, right, down, centre. Passing false keeps that segment
     * highlighted until it is set back to true.
     */
    public void setSelectedState(boolean unSelectUp, boolean unSelectLeft, boolean unSelectRight, boolean unSelectDown, boolean unSelectCenter) {
        this.unSelectUp = unSelectUp;
        this.unSelectLeft = unSelectLeft;
        this.unSelectRight = unSelectRight;
        this.unSelectDown = unSelectDown;
        this.unSelectCenter = unSelectCenter;
        invalidate();
    }
    
    public interface IOnClickListener {
        /**
         * Called on finger up with the view and the released direction, never UNDEFINE.
         */
        void onClick(View view, Dir dir);
    }

}
