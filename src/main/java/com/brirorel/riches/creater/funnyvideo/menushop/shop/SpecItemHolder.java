/*
 * Caches the text views of one CartAdapter row and fills them with a BuyerInfo's name, phone,
 * address and code. It also switches the row between its selected and unselected looks. bindViews
 * must run first on the row view, because the other methods use the cached views; colors and
 * strings come from the owner's context.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;

class SpecItemHolder {
    final CartAdapter owner;

    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private TextView stockText;
    private View container;

    SpecItemHolder(CartAdapter owner){
        this.owner=owner;
    }
    void bindViews(View convertview){
        container=convertview.findViewById(R.id.spec_data);
        nameText=(TextView)convertview.findViewById(R.id.address_name);
        descText=(TextView)convertview.findViewById(R.id.address_desc);
        priceText=(TextView)convertview.findViewById(R.id.address_price);
        stockText=(TextView)convertview.findViewById(R.id.address_stock);
    }

    final void setSelectedState(View converView,boolean flag){
        // Selected rows get the address_sel background, white text and a visible spec_data view.
        // Unselected rows get grey_bg12 text, and INVISIBLE keeps the view's space so the row size
        // does not change on toggling.
        if (flag) {
            // selected state
            converView.setBackgroundResource(R.drawable.address_sel);
            nameText.setTextColor(Color.WHITE);
            descText.setTextColor(Color.WHITE);
            priceText.setTextColor(Color.WHITE);
            stockText.setTextColor(Color.WHITE);
            container.setVisibility(View.VISIBLE);
        } else {
            converView.setBackgroundResource(R.drawable.address);
            int txtColor = owner.context.getResources().getColor(
                    R.color.grey_bg12);
            nameText.setTextColor(txtColor);
            descText.setTextColor(txtColor);
            priceText.setTextColor(txtColor);
            stockText.setTextColor(txtColor);
            container.setVisibility(View.INVISIBLE);
        }
    }

    void bindData(BuyerInfo item){
        nameText.setText(item.getBuyerName());
        descText.setText(item.getBuyerTel());
        // Address and code are passed through the location and zipcode format strings.
        priceText.setText(owner.context.getString(R.string.location,item.getBuyerAddr()));
        stockText.setText(owner.context.getString(R.string.zipcode,item.getBuyerCode()));
    }
}
