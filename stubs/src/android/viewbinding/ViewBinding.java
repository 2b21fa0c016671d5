// Stand-in for the Android view binding library (android.viewbinding), which no registry serves
// next to data binding 9.5.0. Not the real library.
package android.viewbinding;

import android.view.View;

/**
 * A class holding the views of one layout.
 */
public interface ViewBinding {
    View getRoot();
}
