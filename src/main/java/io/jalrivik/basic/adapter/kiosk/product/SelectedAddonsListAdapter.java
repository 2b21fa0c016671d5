/*
 * Shows a list of add-on strings as RecyclerView rows, one TextView per string. Each string's text
 * before the first "---" is drawn in bold, and every "---" is shown as " - ". The adapter keeps
 * the list it was given, and both binding and getItemCount read that same list.
 */
package io.jalrivik.basic.adapter.kiosk.product;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;

import java.util.List;
import java.util.Locale;

public class SelectedAddonsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is a raw add-on string whose name part comes before the first "---" separator.
     */
    private List<String> addonNamesList = null;

    public SelectedAddonsListAdapter(List<String> myDataList) {
        addonNamesList = myDataList;
    }

    public class SelectedAddonViewHolder extends RecyclerView.ViewHolder {

        private TextView selectedAddonName;

        public SelectedAddonViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedAddonName = itemView.findViewById(R.id.selectedAddonName);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // inflate layout
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_addon_item, null);
        // The layout is inflated with no parent, so the root's layout_ attributes from the XML are
        // not applied and RecyclerView gives the row default layout params.
        return new SelectedAddonViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Worked example: "Cheese---Extra" is shown as "Cheese - Extra", with "Cheese" (index 0 to
        // 6) in bold.
        String oriAddOnText = addonNamesList.get(i);
        SelectedAddonViewHolder holder = (SelectedAddonViewHolder) viewHolder;
        // The bold part is taken from the original string before the separators are replaced, and
        // it is then searched for in the display text.
        SpannableStringBuilder spannableString = makeSectionOfTextBold(oriAddOnText.replace("---", " - "),
                oriAddOnText.split("---")[0]);
        holder.selectedAddonName.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return addonNamesList.size();
    }

    /**
     * Finds the first case-insensitive match of textToBold in text, comparing Locale.US
     * lower-cased copies, and bolds that range of the original text. A blank textToBold, or one
     * that is not found, gives the text unchanged with no span.
     */
    private static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Only bold when textToBold is not blank
        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {
            String loText = text.toLowerCase(Locale.US);
            String loTextToBold = textToBold.toLowerCase(Locale.US);

            int startingIndex = loText.indexOf(loTextToBold);
            int endingIndex = startingIndex + loTextToBold.length();
            if (startingIndex >= 0 && endingIndex >= 0) {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    // The indexes come from the lower-cased copy but are applied to the original
                    // text; they line up when lower-casing keeps the length.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }

        return builder;
    }
}
