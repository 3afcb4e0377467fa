/*
 * Renders one VIP purchase option with its name, price, struck-through original price and an
 * optional corner badge, and reports taps to an outer listener. The selected look depends on
 * selectedPosition, which the caller sets through setSelectPosition before bindData compares it
 * with the bound position. Clicks on the root view go to onClick, which forwards the position
 * stored by setItemClickListener, so that method must run for taps to reach the listener.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.http.bean.net.vip.VipSkuResult;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.InnerClickable;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;

public class VipSkuHolder extends BaseItemView implements InnerClickable, ItemBinder<VipSkuResult.VipSkuItem> {
    private TextView nameView;
    private TextView originPriceView;
    private TextView priceView;
    private InnerClickable.OnItemInnerClickListener itemClickListener;
    private TextView cornerView;
    private View rootView;
    private int position;
    private int selectedPosition;
    private ImageView cornerIcon;

    public void setSelectPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public VipSkuHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vip_sku;
    }

    @Override
    protected void initViews() {
        cornerIcon = (ImageView) findViewById(R.id.iv_vip_sku_angle);
        cornerView = (TextView) findViewById(R.id.tv_vip_sku_angle);
        priceView = (TextView) findViewById(R.id.tv_vip_sku_price);
        rootView = findViewById(R.id.cl_vip_sku);
        nameView = (TextView) findViewById(R.id.tv_vip_sku_name);
        originPriceView = (TextView) findViewById(R.id.tv_vip_sku_origin_price);
        // Setting strike-through plus anti-aliasing on the paint replaces its other flags, so
        // every original price drawn here is crossed out.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, VipSkuResult.VipSkuItem data) {
        rootView.setSelected(position == selectedPosition);
        priceView.setText(String.valueOf(data.getPrice()));
        nameView.setText(data.getName());
        // The original price is written only when it differs from the price and is nonzero,
        // prefixed with the yuan sign.
        if (data.getPrice() != data.getOriginPrice() && data.getOriginPrice() != 0f)
            originPriceView.setText("¥" + data.getOriginPrice());
        boolean isVisible = !TextUtils.isEmpty(data.getCornerMark());
        cornerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The badge icon copies the text view's visibility, so both show or hide together.
        cornerIcon.setVisibility(cornerView.getVisibility());
        if(isVisible)
            cornerView.setText(data.getCornerMark());
    }

    @Override
    public void setItemClickListener(InnerClickable.OnItemInnerClickListener listener, int position) {
        itemClickListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onItemInnerClick(v, position);
        }
    }
}
