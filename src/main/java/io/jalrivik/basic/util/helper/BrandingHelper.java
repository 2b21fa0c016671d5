/*
 * Applies one hex theme color string to many kinds of Android views by building tint lists, color
 * filters and state-list or gradient drawables from it. One shared instance holds the color, so
 * setThemeColor has to run before the coloring methods; those that read it log an error instead of
 * coloring while it is still null. Many methods branch on checkOsVersionSupported (API level above
 * 22) to choose between a tinting call and a fallback drawable. Pressed or softer shades come from
 * the static darker and lighter helpers. The stored string is parsed again with Color.parseColor
 * on every use, so a value it cannot read throws where it is used, not where it is stored.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ColorHandler;

public class BrandingHelper {
    /**
     * Created lazily by getInstance. Because themeColor lives on this one object, a color set
     * through any caller is seen by every other caller.
     */
    private static BrandingHelper instance;
    /**
     * Hex color string that is parsed on each use. It is null until setThemeColor is first called
     * and is never null after that.
     */
    private String themeColor = null;
    private String TAG = BrandingHelper.class.getName();

    protected BrandingHelper() {
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static BrandingHelper getInstance() {
        if (instance == null) {
            instance = new BrandingHelper();
        }
        return instance;
    }

    /**
     * Builds a two-entry tint list: pressed shows the theme color at half brightness via darker(…,
     * 0.5f), and every other state shows the plain color. The empty state array matches any state
     * and ColorStateList takes the first match, so it must stay last. API 23 and up use the view's
     * own setBackgroundTintList; older versions use ViewCompat. With colorText the text is set to
     * the theme color as well.
     */
    public void colorButton(Button button, boolean colorText) {
        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{} // Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)

            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                button.setBackgroundTintList(myList);
            } else {
                ViewCompat.setBackgroundTintList(button, myList);
            }

            if (colorText) {
                button.setTextColor(Color.parseColor(themeColor));
            }
        } else {
            logMissingThemeColor();
        }


    }

    /**
     * Same pressed/default tint as colorButton, but from a color int the caller passes, so it
     * needs no theme color and never logs. For example, 0xFF2040C0 becomes 0xFF102060 when
     * pressed.
     */
    public void colorButton(Button button, int color) {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{} // Default state
        };
        int[] colors = new int[]{
                darker(color, 0.5f),
                color

        };

        ColorStateList myList = new ColorStateList(states, colors);
        if (checkOsVersionSupported()) {
            button.setBackgroundTintList(myList);
        } else {
            ViewCompat.setBackgroundTintList(button, myList);
        }
    }

    /**
     * Gives an ImageButton background the same pressed-darker tint list as colorButton and leaves
     * its image untouched.
     */
    public void colorImageButton(ImageButton button) {
        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{} // Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)

            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                button.setBackgroundTintList(myList);
            } else {
                ViewCompat.setBackgroundTintList(button, myList);
            }

        } else {
            logMissingThemeColor();
        }
    }

    /**
     * On API 23 and up, tints the background with the theme color (darker when pressed) and makes
     * the text white. Below that, it replaces the button drawable with R.drawable.check_box and
     * paints a fixed color literal as the background, so the theme color does not appear on those
     * versions.
     */
    public void colorRadioButtonWithWhiteText(RadioButton button) {
        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{} // Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)

            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                button.setBackgroundTintList(myList);
                button.setTextColor(Color.WHITE);
            } else {
                button.setButtonDrawable(R.drawable.check_box);
                button.setBackgroundColor(Color.parseColor("#2ecc71"));
                button.setTextColor(Color.WHITE);
            }

        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Unselected look: the tint uses a fixed color literal and is darkened for state_checked
     * rather than for pressed. themeColor must be set for anything to happen, but its value is not
     * used here. The older-version branch matches colorRadioButtonWithWhiteText except that it
     * uses this literal.
     */
    public void unColorRadioButtonWithWhiteText(RadioButton button) {
        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{} // Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor("#B1BCBE"), 0.5f),
                    Color.parseColor("#B1BCBE")
            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                button.setBackgroundTintList(myList);
                button.setTextColor(Color.WHITE);
            } else {
                button.setButtonDrawable(R.drawable.check_box);
                button.setBackgroundColor(Color.parseColor("#B1BCBE"));
                button.setTextColor(Color.WHITE);
            }

        } else {
            logMissingThemeColor();
        }
    }

    /**
     * The button background must be a GradientDrawable, or the cast throws ClassCastException. On
     * either API branch it gets a 3-pixel stroke, and the text is set, in the theme color.
     */
    public void colorButtonText(Button button) {
        if (themeColor != null) {
            if (checkOsVersionSupported()) {
                GradientDrawable gradientDrawable = ((GradientDrawable) button.getBackground());
                gradientDrawable.setStroke(3, Color.parseColor(themeColor));
                button.setTextColor(Color.parseColor(themeColor));
            } else {
                GradientDrawable gradientDrawable = ((GradientDrawable) button.getBackground());
                gradientDrawable.setStroke(3, Color.parseColor(themeColor));
                button.setTextColor(Color.parseColor(themeColor));            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Applies the same pressed-darker tint list as colorButton and always makes the text white;
     * both API branches set the tint and the text color.
     */
    public void colorButtonWithWhiteText(Button button) {


        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{} // Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)

            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                button.setBackgroundTintList(myList);
                button.setTextColor(Color.WHITE);
            } else {
                ViewCompat.setBackgroundTintList(button, myList);
                button.setTextColor(Color.WHITE);
            }

        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Delegates with shaded false only on API 23 and up. On older versions it returns without
     * logging, even when no theme color is set.
     */
    public void colorTextBackgroundView(TextView textView, boolean colorText) {

        if (checkOsVersionSupported()) {
            colorTextBackgroundView(textView, colorText, false);
        }
    }

    /**
     * Puts an SRC_IN color filter on the existing background, which repaints its opaque pixels in
     * the filter color while keeping its shape and alpha. The view must already have a background.
     * Nothing happens below API 23.
     */
    public void colorTextBackgroundView(TextView textView, boolean colorText, boolean shaded) {

        if (themeColor != null) {
            if (checkOsVersionSupported()) {

                // In the shaded case, the theme color is passed through
                // ColorHandler.setDarkerColor with factor 0.7 before filtering.
                if (shaded) {
                    textView.getBackground().setColorFilter(ColorHandler.setDarkerColor(Color.parseColor(themeColor), .7f), PorterDuff.Mode.SRC_IN);
                } else {
                    textView.getBackground().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                }
                if (colorText) {
                    textView.setTextColor(Color.parseColor(themeColor));

                }
            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Filters the existing background with the theme color after ColorHandler.setTransparentColor
     * with 0.9. Only runs on API 23 and up, and the background must be non-null.
     */
    public void colorTextBackgroundViewTransparent(TextView textView) {

        if (themeColor != null) {
            if (checkOsVersionSupported()) {

                textView.getBackground().setColorFilter(ColorHandler.setTransparentColor(Color.parseColor(themeColor), 0.9f), PorterDuff.Mode.SRC_IN);
            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * The list has a single catch-all entry, so the tint is the theme color in every state. Below
     * API 23 the background is replaced by the rounded drawable from
     * createDrawableForOlderVersions.
     */
    public void colorSingleStateLinearLayout(LinearLayout linearLayout) {

        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{},// Default state

            };
            int[] colors = new int[]{Color.parseColor(themeColor)


            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                linearLayout.setBackgroundTintList(myList);
            } else {
                createDrawableForOlderVersions(linearLayout);
            }
        } else {
            logMissingThemeColor();
        }


    }

    /**
     * Applies the pressed-darker tint list to a LinearLayout background. Older versions get the
     * rounded solid drawable, which has no pressed shade.
     */
    public void colorLinearLayout(LinearLayout linearLayout) {

        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{}// Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)


            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                linearLayout.setBackgroundTintList(myList);
            } else {
                createDrawableForOlderVersions(linearLayout);
            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Builds the tint list from the passed hex string and logs the theme-color message when it is
     * null. The below-API-23 path calls createDrawableForOlderVersions, which draws with the
     * stored themeColor.
     */
    public void colorLinearLayout(LinearLayout linearLayout, String color) {

        if (color != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{}// Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(color), 0.5f),
                    Color.parseColor(color)


            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                linearLayout.setBackgroundTintList(myList);
            } else {
                createDrawableForOlderVersions(linearLayout);
            }
        } else {
            logMissingThemeColor();
        }
    }
    /**
     * First sets a solid theme-color background. On API 23 and up that background is then tinted
     * with the pressed-darker list; below that it is immediately replaced by the rounded drawable.
     */
    public void colorLinearLayoutBackground(LinearLayout linearLayout) {

        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{}// Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)



            };

            ColorStateList myList = new ColorStateList(states, colors);

            linearLayout.setBackgroundColor(Color.parseColor(themeColor));

            if (checkOsVersionSupported()) {
                linearLayout.setBackgroundTintList(myList);
            } else {
                createDrawableForOlderVersions(linearLayout);
            }
        } else {
            logMissingThemeColor();
        }


    }

    /**
     * Same steps as colorLinearLayout for a ConstraintLayout, using the ConstraintLayout overload
     * of createDrawableForOlderVersions.
     */
    public void colorConstraintLayout(ConstraintLayout linearLayout) {

        if (themeColor != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{}// Default state
            };
            int[] colors = new int[]{
                    darker(Color.parseColor(themeColor), 0.5f),
                    Color.parseColor(themeColor)


            };

            ColorStateList myList = new ColorStateList(states, colors);
            if (checkOsVersionSupported()) {
                linearLayout.setBackgroundTintList(myList);
            } else {
                createDrawableForOlderVersions(linearLayout);
            }
        } else {
            logMissingThemeColor();
        }


    }

    /**
     * Builds a rounded background with 30 px corners and a 2 px stroke, filled and stroked in the
     * theme color, and replaces the view's background with it. It reads themeColor directly, so
     * themeColor must be non-null when this runs.
     */
    private void createDrawableForOlderVersions(ConstraintLayout l) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(themeColor));
        drawable.setCornerRadius(30);
        drawable.setStroke(2, Color.parseColor(themeColor));
        l.setBackground(drawable);
    }

    /**
     * LinearLayout counterpart of the method above; it builds the same drawable.
     */
    private void createDrawableForOlderVersions(LinearLayout l) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(themeColor));
        drawable.setCornerRadius(30);
        drawable.setStroke(2, Color.parseColor(themeColor));
        l.setBackground(drawable);
    }

    /**
     * On API 23 and up, puts an SRC_IN filter on the current background using the theme color
     * scaled by 0.9, which is slightly darker. On older versions it sets a single-color background
     * tint of the plain theme color.
     */
    public void colorFabButton(FloatingActionButton floatingButton) {

        if (themeColor != null) {
            if (checkOsVersionSupported()) {

                floatingButton.getBackground().setColorFilter(darker(Color.parseColor(themeColor), 0.9f), PorterDuff.Mode.SRC_IN);
            } else {
                floatingButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Changes the toolbar background only on API 23 and up; older versions keep their existing
     * background.
     */
    public void colorToolBar(Toolbar toolBar) {

        if (themeColor != null) {
            if (checkOsVersionSupported()) {
                toolBar.setBackgroundColor(Color.parseColor(themeColor));
            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Tints the image content, not the background, with SRC_IN; both API branches do the same
     * thing.
     */
    public void colorImageView(ImageView imageView) {

        if (themeColor != null) {
            if (checkOsVersionSupported()) {
                imageView.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            }
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * On API 23 and up, filters only the drawable in use: the indeterminate drawable when
     * isIndeterminate is true, otherwise the progress drawable. Older versions filter whichever of
     * the two is non-null, and at SDK 10 and below they use MULTIPLY instead of SRC_IN.
     */
    public void colorProgressCircle(final ProgressBar progressBar) {
        if (themeColor == null) {
            logMissingThemeColor();
            return;
        }
        if (checkOsVersionSupported()) {
            if (progressBar.isIndeterminate()) {
                progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(themeColor), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                progressBar.getProgressDrawable().setColorFilter(Color.parseColor(themeColor), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;

            if (Build.VERSION.SDK_INT <= 10) {
                mode = PorterDuff.Mode.MULTIPLY;

            }

            if (progressBar.getIndeterminateDrawable() != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(themeColor), mode);
            }
            if (progressBar.getProgressDrawable() != null) {
                progressBar.getProgressDrawable().setColorFilter(Color.parseColor(themeColor), mode);
            }
        }
    }

    /**
     * Colors only the selected-tab indicator, and only on API 23 and up.
     */
    public void colorTabLayout(TabLayout tabLayout) {

        if (themeColor != null) {
            if (checkOsVersionSupported()) {
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor));
            }
        } else {
            logMissingThemeColor();
        }
    }

    public void colorTextView(TextView textView) {

        if (themeColor != null) {
            textView.setTextColor(Color.parseColor(themeColor));
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Sets the text to the theme color scaled by factor through darker; for example, 0.5 halves
     * each RGB channel.
     */
    public void colorDarkerTextView(TextView textView, float factor) {

        if (themeColor != null) {
            textView.setTextColor(darker(Color.parseColor(themeColor), factor));
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * The background must be a GradientDrawable. It gets a 5 px theme-color stroke and a black
     * fill at alpha 150 out of 255.
     */
    public void colorGradientButtonStroke(Button button) {
        if (themeColor != null) {
            GradientDrawable gradientDrawable = ((GradientDrawable) button.getBackground());
            gradientDrawable.setStroke(5, Color.parseColor(themeColor));
            gradientDrawable.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 150));

        } else {
            logMissingThemeColor();
        }
    }

    /**
     * The background must be a StateListDrawable. The SRC_IN filter repaints the drawable of every
     * state in the theme color.
     */
    public void colorStateListGradientButtonStroke(Button button) {
        if (themeColor != null) {
            StateListDrawable stateListDrawable = ((StateListDrawable) button.getBackground());
            stateListDrawable.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Builds two top-to-bottom gradients that end in white. The normal one starts from the theme
     * color lightened by 0.8; the pressed one starts from the plain theme color and has its stroke
     * darkened by 0.5. Corner radius and stroke width come from dimension resources. The pressed
     * entry goes in before the empty catch-all because StateListDrawable uses the first state that
     * matches.
     */
    public void colorGradientButton(LinearLayout button, Context mContext) {

        if (themeColor != null) {
            int[] normalColors = {lighter(Color.parseColor(themeColor), 0.8f), mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.white)};
            int[] pressedColors = {Color.parseColor(themeColor), mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.white)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);
            gd.setCornerRadius(mContext.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            gd.setStroke((int) mContext.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), Color.parseColor(themeColor));

            GradientDrawable gdPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pressedColors);
            gdPressed.setCornerRadius(mContext.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            gdPressed.setStroke((int) mContext.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), darker(Color.parseColor(themeColor), 0.5f));


            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, gdPressed);
            states.addState(new int[]{}, gd);

            if (checkOsVersionSupported()) {
                button.setBackgroundDrawable(states);
            } else {
                button.setBackground(states);
            }

        } else {
            logMissingThemeColor();
        }

    }
    /**
     * Delegates with resId used for both the top and bottom radii, and with the plain theme color.
     */
    public void colorCircularWrapper(ViewGroup button, Context mContext, int resId) {
        if (themeColor != null) {
            colorCircularWrapper(button, mContext, resId, resId, Color.parseColor(themeColor));
        } else {
            logMissingThemeColor();
        }
    }

    /**
     * Same as colorCircularWrapper, but with the theme color darkened by factor.
     */
    public void colorDarkerCircularWrapper(ViewGroup button, Context mContext, int resId, float factor) {

        if (themeColor != null) {
            colorCircularWrapper(button, mContext, resId, resId, darker(Color.parseColor(themeColor), factor));
        } else {
            logMissingThemeColor();
        }
    }
    /**
     * Takes separate radius resources for the top and bottom corners and uses the plain theme
     * color.
     */
    public void colorCircularWrapper(ViewGroup button, Context mContext, int topResId, int bottomResId) {
        if (themeColor == null) {
            logMissingThemeColor();
            return;
        }
        colorCircularWrapper(button, mContext, topResId, bottomResId, Color.parseColor(themeColor));

    }
    /**
     * Works from the explicit color and never checks themeColor. setCornerRadii takes x/y pairs
     * for top-left, top-right, bottom-right and bottom-left, so the first four values round the
     * top corners and the last four the bottom corners. The later setColor replaces the gradient
     * fill with one solid color: color lightened by 0.9, which moves each channel 90% of the way
     * to 255.
     */
    public void colorCircularWrapper(ViewGroup button, Context mContext, int topResId, int bottomResId, int color) {

            int[] normalColors = {lighter((color), 0.8f), mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.white)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);

            Float radiusTop = mContext.getResources().getDimension(topResId);
            Float radiusBottom = mContext.getResources().getDimension(bottomResId);

            gd.setCornerRadii(new float[]{radiusTop, radiusTop, radiusTop, radiusTop,
                    radiusBottom, radiusBottom, radiusBottom, radiusBottom});

            gd.setStroke((int) mContext.getResources().getDimension(R.dimen.note_wrapper_stroke_width), color);

            gd.setColor(lighter(color, 0.9f));


            // The state list has a single catch-all entry, so the same drawable is shown in every
            // state.
            StateListDrawable states = new StateListDrawable();

            states.addState(new int[]{}, gd);

            if (checkOsVersionSupported()) {
                button.setBackgroundDrawable(states);
            } else {
                button.setBackground(states);
            }

    }

    /**
     * Button overload of colorGradientButton; it builds the same normal and pressed drawables.
     */
    public void colorGradientButton(Button button, Context mContext) {

        if (themeColor != null) {
            int[] normalColors = {lighter(Color.parseColor(themeColor), 0.8f), mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.white)};
            int[] pressedColors = {Color.parseColor(themeColor), mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.white)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);
            gd.setCornerRadius(mContext.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            gd.setStroke((int) mContext.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), Color.parseColor(themeColor));

            GradientDrawable gdPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pressedColors);
            gdPressed.setCornerRadius(mContext.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            gdPressed.setStroke((int) mContext.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), darker(Color.parseColor(themeColor), 0.5f));


            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, gdPressed);
            states.addState(new int[]{}, gd);

            if (checkOsVersionSupported()) {
                button.setBackgroundDrawable(states);
            } else {
                button.setBackground(states);
            }

        } else {
            logMissingThemeColor();
        }

    }

    /**
     * A null argument stores a fixed default hex color, so themeColor is non-null after any call.
     * The string is not checked here; a value Color.parseColor cannot read makes later coloring
     * calls throw IllegalArgumentException.
     */
    public void setThemeColor(String themeColor) {
        if (themeColor != null) {
            this.themeColor = themeColor;
        } else {
            this.themeColor = "#f0b310";

        }
    }

    private void logMissingThemeColor() {
        Log.e(TAG, "The theme color is null may be the business does not have a theme color or make sure to call BrandingHelper.setThemecolor() and set the theme color before calling any other methods in this class");
    }

    /**
     * Returns true on API 23 and above (SDK_INT > 22). The result picks between the tint-list path
     * and the fallbacks throughout this class.
     */
    public static boolean checkOsVersionSupported() {
        boolean isSupported = false;
        if (Build.VERSION.SDK_INT > 22) {
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * Multiplies each RGB channel by factor and keeps alpha; for example, red 200 with factor 0.5
     * becomes 100. Factors below 1 darken, and Math.max stops a negative factor from producing
     * channels below 0.
     */
    public static int darker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return Color.argb(a,
                Math.max((int) (r * factor), 0),
                Math.max((int) (g * factor), 0),
                Math.max((int) (b * factor), 0));
    }

    /**
     * Moves each channel toward 255 by factor, which works out to channel*(1-factor) + 255*factor,
     * and keeps alpha. With factor 0.8, a channel of 0 becomes 204. The float result is truncated
     * to int.
     */
    public static int lighter(int color, float factor) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        red = (int) ((red * (1 - factor) / 255 + factor) * 255);
        green = (int) ((green * (1 - factor) / 255 + factor) * 255);
        blue = (int) ((blue * (1 - factor) / 255 + factor) * 255);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Returns the stored string, which is null until setThemeColor has run.
     */
    public String getThemeColor() {
        return themeColor;
    }

    /**
     * Gives a radio button a state-dependent look. When checked or pressed it shows a white
     * rounded box with a 3 px stroke in the success-label color; otherwise it shows a white box
     * stroked in the theme color. The text color and the left icon follow the same states. Entries
     * go from most specific to the empty catch-all because StateListDrawable and ColorStateList
     * both use the first match.
     */
    public void colorCustomRadioButton(RadioButton button, Drawable drawableImage, Context mContext) {
        if (themeColor == null) {
            logMissingThemeColor();
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mContext.getResources().getDimension(R.dimen.rounded_gradient_button_radius_5dp));
        drawable.setStroke(3, ContextCompat.getColor(mContext, R.color.success_label));
        drawable.setColor(Color.WHITE);


        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setCornerRadius(mContext.getResources().getDimension(R.dimen.rounded_gradient_button_radius_5dp));
        drawableNormal.setStroke(3, Color.parseColor(themeColor));
        drawableNormal.setColor(Color.WHITE);


        StateListDrawable states = new StateListDrawable();


        states.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, drawable);
        states.addState(new int[]{android.R.attr.state_pressed,}, drawable);
        states.addState(new int[]{android.R.attr.state_checked}, drawable);

        states.addState(new int[]{},
                drawableNormal
        );

        button.setBackground(states);

        //Setting Text Color
        int[][] textStates = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, // pressed and checked
                new int[]{android.R.attr.state_pressed,}, // pressed
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}                          // default
        };

        int[] colors = new int[]{
                ContextCompat.getColor(mContext, R.color.success_label),
                ContextCompat.getColor(mContext, R.color.success_label),
                ContextCompat.getColor(mContext, R.color.success_label),
                Color.parseColor(themeColor)
        };

        button.setTextColor(new ColorStateList(textStates, colors));

        //Setting Icon Color
        Drawable selectedSelectedDrawable = drawableImage.getConstantState().newDrawable().mutate();
        // Each icon copy comes from getConstantState().newDrawable().mutate(), so the two copies
        // carry separate color filters. drawableImage must supply a constant state.
        selectedSelectedDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.success_label), PorterDuff.Mode.SRC_IN);

        Drawable selectedNormalDrawable = drawableImage.getConstantState().newDrawable().mutate();
        selectedNormalDrawable.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);


        StateListDrawable iconStates = new StateListDrawable();

        iconStates.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, selectedSelectedDrawable);
        iconStates.addState(new int[]{android.R.attr.state_pressed,}, selectedSelectedDrawable);
        iconStates.addState(new int[]{android.R.attr.state_checked}, selectedSelectedDrawable);
        iconStates.addState(new int[]{}, selectedNormalDrawable);
        // Places the icon on the left at its intrinsic size, 15 px from the text.
        button.setCompoundDrawablesWithIntrinsicBounds(iconStates, null, null, null);
        button.setCompoundDrawablePadding(15);
    }
}
