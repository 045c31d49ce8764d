/*
 * Builds the specification picker for a product and reports on the current choice. renderSpecs
 * lays out each property's values two per row, tags each cell with its Property and PropertyValue,
 * and wires a SpecClickListener to each row; resetItemStyles returns rows to the unselected look.
 * isSelectionComplete and toSpecString read selectedItems, which this class never assigns, so they
 * see null until other code in the package sets it. renderSpecs or setSpecGroup must run before
 * isSelectionComplete.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Property;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.PropertySelected;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.PropertyValue;

import java.util.ArrayList;

/**
 * Product specification manager.
 */
public class ProductSpecManager {

    /**
     * scale, columns, rows and required are only stored and returned; no method here reads them.
     */
    private Product specGroup;
    ArrayList<PropertySelected> selectedItems;
    private boolean required;
    private int columns;
    private int rows;
    private float scale;


    /**
     * Each child row must hold RelativeLayout cells at indices 0 and 2, each with a TextView as
     * its first child, or the casts throw ClassCastException.
     */
    final void resetItemStyles(Context context, LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); ++i) {
            LinearLayout row = (LinearLayout) container.getChildAt(i);
            RelativeLayout leftLayout = (RelativeLayout) row.getChildAt(0);
            RelativeLayout rightLayout = (RelativeLayout) row.getChildAt(2);
            TextView textLeft = (TextView) leftLayout.getChildAt(0);
            TextView textRight = (TextView) rightLayout.getChildAt(0);
            leftLayout.setBackgroundResource(R.drawable.spec_uneselect);
            rightLayout.setBackgroundResource(R.drawable.spec_uneselect);
            textLeft.setTextColor(context.getResources()
                    .getColor(R.color.grey_bg12));
            textRight.setTextColor(context.getResources()
                    .getColor(R.color.grey_bg12));
        }
    }

    public Product getSpecGroup() {
        return specGroup;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void renderSpecs(Context context, Product specGroup, LinearLayout specsContainer) {
        this.specGroup = specGroup;
        ArrayList<Property> properties = specGroup.getProperties();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Properties without values are skipped entirely, header included; isSelectionComplete
        // skips the same ones when counting.
        for (Property property : properties) {
            ArrayList<PropertyValue> values = property.getPropertyValues();
            int valueSize = values.size();
            if (valueSize == 0)
                continue;
            View layout = inflater.inflate(R.layout.product_spec_group, null);
            TextView txtSpecType = (TextView) layout
                    .findViewById(R.id.specTypeText);
            txtSpecType.setText(property.getPropertyName());

            LinearLayout specContainer = (LinearLayout) layout
                    .findViewById(R.id.product_spec_layout);
            // two values per row
            for (int j = 0; j < valueSize; j++) {
                if (j % 2 != 0)
                    continue;
                View group = inflater
                        .inflate(R.layout.product_spec_detail, null);
                TextView loffset = (TextView) group
                        .findViewById(R.id.productSpecNameOffsetText);
                TextView roffset = (TextView) group
                        .findViewById(R.id.productSpecNameOffsetText2);
                RelativeLayout llayout = (RelativeLayout) group
                        .findViewById(R.id.product_spec_data_layout);
                RelativeLayout rlayout = (RelativeLayout) group
                        .findViewById(R.id.product_spec_data_layout2);

                loffset.setText(values.get(j).getValue());
                llayout.setTag(R.id.SELECTED_PROPERTY, property);
                llayout.setTag(R.id.SELECTED_VALUE, values.get(j));
                if (j + 1 < valueSize) {
                    roffset.setText(values.get(j + 1).getValue());
                    rlayout.setTag(R.id.SELECTED_PROPERTY, property);
                    rlayout.setTag(R.id.SELECTED_VALUE, values.get(j + 1));
                } else {
                    // INVISIBLE keeps the empty cell's space in the row.
                    rlayout.setVisibility(View.INVISIBLE);
                }

                // Both cells of a row share one listener built with this manager, the context and
                // this property's container.
                SpecClickListener listener = new SpecClickListener(this, context, specContainer);
                llayout.setOnClickListener(listener);
                rlayout.setOnClickListener(listener);
                specContainer.addView(group);
                // A property with exactly one value is clicked right after its row is added, so it
                // starts out selected.
                if (valueSize == 1)
                    llayout.performClick();
            }
            specsContainer.addView(layout);
        }
    }

    public void setSpecGroup(Product specGroup) {
        this.specGroup = specGroup;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public boolean isRequired() {
        return required;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public float getScale() {
        return scale;
    }

    public ArrayList<PropertySelected> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Builds name:value; pairs in list order; for example, Color red and Size L give
     * Color:red;Size:L;. With no selection list the result is empty.
     */
    public String toSpecString() {
        String spec = "";
        if (this.selectedItems != null) {
            int size = this.selectedItems.size();
            for (int i = 0; i < size; ++i) {
                PropertySelected prop = this.selectedItems.get(i);
                spec += prop.getPropertyName() + ":"
                        + prop.getPropertyValue() + ";";
            }
        }
        return spec;
    }

    /**
     * Counts the properties that have values. The choice is complete when that count is 0 or
     * selectedItems holds at least that many entries; for example, 3 properties with one empty
     * need 2 entries. Only the entry count is compared.
     */
    public boolean isSelectionComplete() {
        boolean flag = false;
        int n = 0;
        for (Property tv : (ArrayList<Property>) specGroup.getProperties()) {
            if (tv.getPropertyValues().size() == 0)
                continue;
            ++n;
        }

        if (n == 0)
            flag = true;
        else if (this.getSelectedItems() != null && this.getSelectedItems().size() >= n) {
            flag = true;
        }
        return flag;

    }
}
