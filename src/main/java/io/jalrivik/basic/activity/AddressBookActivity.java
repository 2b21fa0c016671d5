/*
 * Builds one display line per saved delivery location from ContextHelper.getDeliveryLocations and
 * shows the lines in a plain list, in the order the helper returns them. The up arrow just
 * finishes the screen.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the delivery addresses saved on this device, one line each, or a note when there are
 * none. Addresses are saved by checkout after a successful delivery order.
 */
public class AddressBookActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_book_activity);
        if (getSupportActionBar() != null) {
            // getSupportActionBar is null when the theme has no action bar, so the up arrow is
            // enabled only when one exists.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ListView addressList = (ListView) findViewById(R.id.addressBookList);

        List<String> addresses = new ArrayList<>();
        for (DeliveryLocationCache location : ContextHelper.getDeliveryLocations(this)) {
            addresses.add(formatAddress(location));
        }

        addressList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addresses));
        // The ListView hides itself and shows addressBookEmpty while the adapter has no rows.
        addressList.setEmptyView(findViewById(R.id.addressBookEmpty));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the non-empty parts in address order, for example "1 Main St, Springfield, VIC, 3000".
     */
    private static String formatAddress(DeliveryLocationCache location) {
        StringBuilder address = new StringBuilder();
        String[] parts = {location.getLine1(), location.getLine2(), location.getCity(),
                location.getState(), location.getZip(), location.getCountry()};
        for (String part : parts) {
            // Null and empty parts are skipped, so a location without line2 gives no doubled
            // comma.
            if (part != null && !part.isEmpty()) {
                // The separator goes before every kept part but the first, so no leading or
                // trailing comma appears; all parts empty gives an empty row.
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(part);
            }
        }
        return address.toString();
    }
}
