/*
 * Maps integer room-type codes to icons, names, fragments and inline text icons for the room
 * screens. The type constants double as array indexes: icon, SELECTED_ICON and NORMAL_ICON are
 * indexed directly by a type from 0 to 13. LARGE_ICON and ROOM_TYPE_RES have no default-room slot,
 * so their position i belongs to type i+1. getRoomType pairs those two arrays, the fragment
 * factories bind room data and a shared refresh layout to RoomFragment instances, and
 * getRoomIconSpan turns a type and selection state into an image embedded in text.
 */
package com.jalsadex.umsremote.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.jalsadex.intrecommomlib.util.ui.widget.refresh.PullToRefreshLayout;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.UtilsApp;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.RoomType;
import com.jalsadex.umsremote.ui.fragment.room.BaseRoomFragment;
import com.jalsadex.umsremote.ui.fragment.room.IBaseRoomData;
import com.jalsadex.umsremote.ui.fragment.room.RoomFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RoomHelper {

    /**
     * Source-retained IntDef: lint flags an IRoomType argument that is not one of the listed
     * constants, but nothing is kept at runtime and no range check is made.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_DEFAULT, TYPE_BEDROOM, TYPE_DINING, TYPE_KITCHEN
            , TYPE_LIVING, TYPE_GARDEN, TYPE_HALL, TYPE_MEETING, TYPE_BATHROOM
            , TYPE_TOILET, TYPE_BALCONY, TYPE_FITNESS, TYPE_DORMITORY, TYPE_CINEMA, TYPE_COLLECTION})
    public @interface IRoomType {
    }

    /**
     * Collection has no slot in the per-type icon arrays; getRoomIconSpan handles -1 with its own
     * drawables before any array access.
     */
    public final static int TYPE_COLLECTION = -1;
    //默认
    public final static int TYPE_DEFAULT = 0;
    //卧室
    public final static int TYPE_BEDROOM = 2;
    //厨房
    public final static int TYPE_KITCHEN = 3;
    //餐厅
    public final static int TYPE_DINING = 4;
    //客厅
    public final static int TYPE_LIVING = 1;
    //花园
    public final static int TYPE_GARDEN = 7;
    //大厅
    public final static int TYPE_HALL = 8;
    // 洗手间
    public final static int TYPE_TOILET = 6;
    //浴室
    public final static int TYPE_BATHROOM = 5;
    //阳台
    public final static int TYPE_BALCONY = 10;
    //会议室
    public final static int TYPE_MEETING = 9;
    //宿舍
    public final static int TYPE_DORMITORY = 12;
    //健身房
    public final static int TYPE_FITNESS = 11;
    //影院
    public final static int TYPE_CINEMA = 13;

    /**
     * Unselected icons for getRoomIconSpan, indexed by type code: entry 0 is the default room, 1
     * the living room and so on to 13 for the cinema, so the order must stay in step with the
     * TYPE_ constants.
     */
    public static int[] icon = new int[]{
            R.drawable.sel_defaultroom,
            R.drawable.sel_livingroom,
            R.drawable.sel_bedroom,
            R.drawable.sel_kiechen,
            R.drawable.sel_dinner,
            R.drawable.sel_bathroom,
            R.drawable.sel_toilet,
            R.drawable.sel_garden,
            R.drawable.sel_hall,
            R.drawable.sel_meeting,
            R.drawable.sel_balcony,
            R.drawable.sel_fitness,
            R.drawable.sel_dormitory,
            R.drawable.sel_cinema
    };

    /**
     * Selected counterparts of icon in the same index-by-type order, e.g. type 3 gives the checked
     * kitchen drawable.
     */
    public static int[] SELECTED_ICON = new int[]{
            R.drawable.ico_defaultroom_checked,
            R.drawable.ico_livingroom_checked,
            R.drawable.ico_bedroom_checked,
            R.drawable.ico_kitchen_checked,
            R.drawable.ico_dining_checked,
            R.drawable.ico_bathroom_checked,
            R.drawable.ico_toilet_checked,
            R.drawable.ico_garden_checked,
            R.drawable.ico_hall_checked,
            R.drawable.ico_meeting_checked,
            R.drawable.ico_balcony_checked,
            R.drawable.ico_fitness_room_checked,
            R.drawable.ico_dormitory_checked,
            R.drawable.ico_cinema_checked
    };

    public static int[] NORMAL_ICON = new int[]{
            R.drawable.ico_defaultroom_unchecked,
            R.drawable.ico_livingroom_unchecked,
            R.drawable.ico_bedroom_unchecked,
            R.drawable.ico_kitchen_unchecked,
            R.drawable.ico_dining_unchecked,
            R.drawable.ico_bathroom_unchecked,
            R.drawable.ico_toilet_unchecked,
            R.drawable.ico_garden_unchecked,
            R.drawable.ico_hall_unchecked,
            R.drawable.ico_meeting_unchecked,
            R.drawable.ico_balcony_unchecked,
            R.drawable.ico_fitness_room_unchecked,
            R.drawable.ico_dormitory_unchecked,
            R.drawable.ico_cinema_unchecked

    };


    /**
     * No default-room entry, so position 0 is the living room (type 1); it must match
     * ROOM_TYPE_RES in length and order because getRoomType reads both with one index.
     */
    public static int[] LARGE_ICON = new int[]{
            R.drawable.ico_livingroom_large,
            R.drawable.ico_bedroom_large,
            R.drawable.ico_kitchen_large,
            R.drawable.ico_dining_large,
            R.drawable.ico_bathroom_large,
            R.drawable.ico_toilet_large,
            R.drawable.ico_garden_large,
            R.drawable.ico_hall_large,
            R.drawable.ico_meeting_large,
            R.drawable.ico_balcony_large,
            R.drawable.ico_fitness_room_large,
            R.drawable.ico_dormitory_large,
            R.drawable.ico_cinema_large,
    };

    public static int[] ROOM_TYPE_RES = new int[]{
            R.string.living_room,
            R.string.bedroom,
            R.string.kitchen,
            R.string.dining,
            R.string.bathroom,
            R.string.toilet,
            R.string.garden,
            R.string.hall,
            R.string.meeting_room,
            R.string.balcony,
            R.string.fitness,
            R.string.dormitory,
            R.string.cinema
    };

    /**
     * Builds a new list with one RoomType per name, using the large icon at the same position, so
     * list position i describes type i+1 and the default and collection types never appear.
     */
    public static List<RoomType> getRoomType(Context context) {
        List<RoomType> roomTypes = new ArrayList<>();
        for (int i = 0; i < ROOM_TYPE_RES.length; i++) {
            roomTypes.add(new RoomType(LARGE_ICON[i], context.getString(ROOM_TYPE_RES[i])));
        }
        return roomTypes;
    }


    /**
     * Wraps a single room-data item in one RoomFragment, setting the refresh layout before the
     * data as getRoomFragments does.
     */
    public static BaseRoomFragment getCollectionRoomFragment(IBaseRoomData listItem, PullToRefreshLayout refreshLayout) {
        BaseRoomFragment fragment = new RoomFragment();
        fragment.setRefreshLayout(refreshLayout);
        fragment.setRoomData(listItem);
        return fragment;
    }

    /**
     * One RoomFragment per RoomData in list order, all sharing the same refresh layout; a null or
     * empty list gives an empty, non-null list.
     */
    public static List<BaseRoomFragment> getRoomFragments(List<RoomData> list, PullToRefreshLayout refreshLayout) {
        List<BaseRoomFragment> roomFragments = new ArrayList<>();
        if (null == list || list.isEmpty()) {
            return roomFragments;
        }
        for (RoomData data : list) {
            BaseRoomFragment fragment = new RoomFragment();
            fragment.setRefreshLayout(refreshLayout);
            fragment.setRoomData(data);
            roomFragments.add(fragment);
        }
        return roomFragments;
    }


    /**
     * Returns a one-character string whose space is drawn as the room icon, so it can be joined
     * with other text. Types 0 to 13 index the icon arrays directly, -1 picks the collection
     * drawables, and any other value throws ArrayIndexOutOfBoundsException.
     */
    public static SpannableString getRoomIconSpan(@IRoomType int roomType, boolean selected) {
        int roomTypeRes;
        if (roomType != TYPE_COLLECTION) {
            if (selected) {
                roomTypeRes = SELECTED_ICON[roomType];
            } else {
                roomTypeRes = icon[roomType];
            }
        } else {//适配成收藏的
            if (selected) {
                roomTypeRes = R.drawable.ico_collection_checked;
            } else {
                roomTypeRes = R.drawable.ico_collection_unchecked;
            }
        }
        // Loaded through the application-wide context from UtilsApp, so callers pass no Context.
        Drawable drawable = ContextCompat.getDrawable(UtilsApp.getInstance(), roomTypeRes);
        // An ImageSpan needs drawable bounds to size itself; the intrinsic size keeps the icon at
        // its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        SpannableString ss = new SpannableString(" ");
        // The span covers exactly the one placeholder character; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside it.
        ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
