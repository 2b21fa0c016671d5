/*
 * Binds search-result rows from a cursor, showing a product name and a thumbnail loaded through
 * ImageLoadHelper, or a default image when the URL column is null.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ImageLoadHelper;

public class ItemSearchAdapter extends SimpleCursorAdapter {

    public ItemSearchAdapter(Context context, int layout, Cursor c,
                             String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    /**
     * Replaces the superclass binding entirely, so the from/to mapping given to the constructor is
     * not applied here.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView productName = (TextView) view.findViewById(R.id.productName);
        ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
        // Columns are read by fixed index, so the cursor must hold the name at index 1 and the
        // image URL at index 2.
        productName.setText(cursor.getString(1));
        if (cursor.getString(2) != null) {
            Log.d("ProductList", "Loading Image for URL [" + cursor.getString(2) + "]");
            ImageLoadHelper.loadGlideImage(context, cursor.getString(2), productImage);
        } else {
            Log.d("ProductList", "Invalid Image for URL [" + cursor.getString(2) + "]");
            productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.default_image));
        }

    }
}
