/*
 * List adapter for products that keeps two lists: allProducts holds everything loaded so far, and
 * visibleProducts holds the subset shown after the last filter. setProducts replaces both lists,
 * appendProducts merges new items without duplicates, and filter rebuilds the visible list from
 * the full one by keyword. getView binds each visible product to a recycled row. It loads the logo
 * only when the logo is already cached or image loading is on, which a scroll listener switches
 * off while the list moves.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;

public class ProductAdapter extends BaseAdapter {

	// 所有记录
	private ArrayList allProducts;
	// 可见记录
	private ArrayList visibleProducts;
	/**
	 * While false, uncached logos are not fetched and rows show the placeholder icon; setProducts
	 * and appendProducts turn it back on.
	 */
	private boolean imageLoadEnabled;
	// 图片加载完成动画
	Animation fadeIn;
	// 上下文对象
	private Context context;
	// 布局对象
	private LayoutInflater inflater;

	public ProductAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fadeIn = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
	}

	public Product getProduct(int position) {
		// Indexes the visible list, so positions from the list view match what is on screen.
		return (Product) this.visibleProducts.get(position);
	}

	/**
	 * 执行搜索
	 */
	public void filter(String keyword) {
		// With nothing loaded the filter does nothing, so the visible list and the screen stay as
		// they were.
		if (this.allProducts == null || this.allProducts.size() == 0) {
			return;
		}
		if (this.visibleProducts == null) {
			this.visibleProducts = new ArrayList();
		} else {
			this.visibleProducts.clear();
		}

		// An empty or null keyword restores every product. Otherwise a product stays if its name
		// or introduce text contains the keyword, case-sensitively, so cup does not match Red Cup.
		if (TextUtils.isEmpty(keyword)) {
			for (Iterator iterator = this.allProducts.iterator(); iterator.hasNext();) {
				Product item = (Product) iterator.next();
				this.visibleProducts.add(item);
			}
		} else {
			for (Iterator iterator = this.allProducts.iterator(); iterator.hasNext();) {
				Product item = (Product) iterator.next();
				if (item.getName().contains(keyword)
						|| item.getIntroduce().contains(keyword)) {
					this.visibleProducts.add(item);
				}
			}
		}
		this.notifyDataSetChanged();
	}

	public void setProducts(ArrayList products) {
		// Null is treated as an empty list, so the adapter then shows nothing.
		if(products == null){
			products = new ArrayList();
		}
		this.allProducts = products;
		// Any earlier filter is dropped; the visible list starts as a copy of all products.
		this.visibleProducts = new ArrayList();

		for (Iterator iterator = products.iterator(); iterator.hasNext();) {
			Product item = (Product) iterator.next();
			this.visibleProducts.add(item);
		}

		this.setImageLoadEnabled(true);
		this.notifyDataSetChanged();
	}

	public void setImageLoadEnabled(boolean enabled) {
		this.imageLoadEnabled = enabled;
	}

	public boolean isImageLoadEnabled() {
		return imageLoadEnabled;
	}

	public void appendProducts(ArrayList products) {
		if (this.allProducts == null) {
			this.allProducts = new ArrayList();
		}
		for (Iterator iterator = products.iterator(); iterator.hasNext();) {
			Product item = (Product) iterator.next();
			// contains relies on Product equality, so an item equal to one already loaded is
			// skipped.
			if (!allProducts.contains(item)) {
				this.allProducts.add(item);
			}
		}

		if (this.visibleProducts == null) {
			this.visibleProducts = new ArrayList();
		}
		// Every loaded product not yet visible is added, which undoes an active filter. For
		// example, with [A,B,C] filtered to [A], appending [D] makes both lists [A,B,C,D].
		for (Iterator iterator = this.allProducts.iterator(); iterator
				.hasNext();) {
			Product item = (Product) iterator.next();
			if (!visibleProducts.contains(item)) {
				this.visibleProducts.add(item);
			}
		}
		this.setImageLoadEnabled(true);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.visibleProducts == null ? 0 : this.visibleProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = inflater.inflate(R.layout.product_item, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		Product product = this.getProduct(position);

		boolean cached = BitmapCache.isCached(product.getLogo());
		// Cached logos show even while scrolling, and uncached ones load only when enabled. The
		// listener is told whether the logo was cached so it can decide on the fade-in.
		if (cached || imageLoadEnabled) {
			BitmapCache.displayImageWithListener(holder.image, product.getLogo(),
				IconCache.getCommentIcon(context), true, true, new ProductImageListener(this, cached, holder));
		} else {
			BitmapCache.setBackground(holder.image, IconCache.getCommentIcon(context));
		}
		
		holder.name.setText(product.getName());
		// The introduce text is parsed as HTML and reduced to its trimmed plain text.
		holder.intro.setText(Jsoup.parse(product.getIntroduce()).text().trim());
		// The product_sold format string is filled with the value of getScoreMuch.
		holder.sold.setText(context.getString(R.string.product_sold, product.getScoreMuch()));
		return convertView;
	}

}
