/*
 * Stand-in for the media picker library (com.zhihu.matisse), which no registry here serves: the
 * settings of one pick. forResult hands the pick to the system's picker; of the settings, the
 * media types and the number of items carry over to it, the look (theme, thumbnails, counters,
 * orientation) is the system picker's own.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;
import java.util.Set;

public class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> types;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> types) {
        this.activity = activity;
        this.types = types;
    }

    /** The total, then the most images and the most videos, of items picked at once. */
    public SelectionCreator maxSelectable(int maxSelectable, int maxImageSelectable, int maxVideoSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /** The system picker cannot start with items ticked; the new pick replaces these. */
    public SelectionCreator addSelected(List<Uri> selected) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator maxSelectedSize(int sizeInMb) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            mimeTypes[i++] = type.type;
        }
        if (mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Matisse.startPick(activity, maxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }
}
