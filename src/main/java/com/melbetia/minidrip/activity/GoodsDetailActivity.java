/*
 * Shows one product's details, lets the user pick a quantity and add it to the cart, and keeps a
 * cart badge count in step. onLoading reads branchNo, itemNo and type from the launching Intent,
 * picks one of two info layouts by type, and calls sendPost. sendPost requests the detail and, for
 * a logged-in buyer, the cart total. The detail reply fills the views in onRequestSuccess and is
 * kept in data, which the add-to-cart and icon clicks read later. addToCart plays a fly-to-cart
 * animation, posts the chosen quantity, and on success raises the badge by the same amount.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.CartData;
import com.melbetia.minidrip.model.GoodsDetail;
import com.melbetia.minidrip.model.GoodsDetailData;
import com.melbetia.minidrip.model.Result;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends ActivityBase {

    private LinearLayout add_layout;
    private TextView add_txt;

    private TextView goods_title;
    private TextView goods_capacity;
    private TextView goods_inventory;
    private TextView goods_price;
    private TextView productArea;
    private TextView validDay;
    private TextView supName;
    private TextView supAddr;
    private ImageView cart;
    private ImageView goodsImg;
    private ImageView goods_icon;

    private TextView cart_number;

    private TextView reload;

    private ProgressBar progressBar;
    private RelativeLayout progressBar_layout;

    /**
     * Last parsed detail reply; it is null until the first response, so the add_cart click checks
     * it before using it.
     */
    private GoodsDetailData data;


    /**
     * Chosen quantity, kept at 1 or more by the cut case and copied into goods_count each time it
     * changes.
     */
    private int goods_count_num = 1;

    private TextView goods_count;
    private AnimationSet mAnimation;

    /**
     * Item and branch keys from the launching Intent, reused by every request this screen sends.
     */
    private String itemNo;
    private String branchNo;

    private TextView goods_introduce;

    private RelativeLayout layout3, layout4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onLoading(Bundle savedInstanceState) {
        add_layout = (LinearLayout) findViewById(R.id.add_cart);
        add_txt = (TextView) findViewById(R.id.add_cart_txt);

        goods_title = (TextView) findViewById(R.id.goods_title);
        goods_count = (TextView) findViewById(R.id.goods_count);
        goods_capacity = (TextView) findViewById(R.id.goods_capacity);
        goods_inventory = (TextView) findViewById(R.id.goods_inventory);
        goods_price = (TextView) findViewById(R.id.goods_price);
        productArea = (TextView) findViewById(R.id.productArea);
        validDay = (TextView) findViewById(R.id.validDay);
        supName = (TextView) findViewById(R.id.supName);
        supAddr = (TextView) findViewById(R.id.supAddr);
        cart = (ImageView) findViewById(R.id.cart);
        goodsImg = (ImageView) findViewById(R.id.goodsImg);
        goods_icon = (ImageView) findViewById(R.id.goods_icon);

        cart_number = (TextView) findViewById(R.id.cart_number);

        reload = (TextView) findViewById(R.id.reload);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar_layout = (RelativeLayout) findViewById(R.id.progressBar_layout);

        goods_introduce = (TextView) findViewById(R.id.goods_introduce);

        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        layout4 = (RelativeLayout) findViewById(R.id.layout4);

        // Type "01" shows layout3, whose spec fields onRequestSuccess fills; any other type shows
        // layout4 with the HTML introduction. onRequestSuccess repeats the same test, so the
        // visible layout and the filled fields match.
        if (getIntent().getStringExtra("type").equals("01")) {
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.GONE);
        } else {
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.VISIBLE);
        }

        branchNo = getIntent().getStringExtra("branchNo");
        itemNo = getIntent().getStringExtra("itemNo");
        sendPost();
    }

    /**
     * 发送请求
     */
    private void sendPost() {
        // The detail request carries the same three keys read from the Intent; the reload button
        // calls this method again with them.
        JSONObject params = new JSONObject();
        try {
            params.put("branchNo", branchNo);
            params.put("itemNo", itemNo);
            params.put("type", getIntent().getStringExtra("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("goodsDetail.html", params);

        // The cart total is fetched only when the buyer id is non-empty; otherwise the badge keeps
        // the text it already has.
        if (!getBuyerId().equals("")) {
            ZeroHttp http = new ZeroHttp();
            http.addHeader("Content-Type", "application/json");

            String url = "http://203.0.113.10:8080/minidrip/shoppingCartSum.html";

            JSONObject params2 = new JSONObject();
            try {
                params2.put("buyerId", getBuyerId());
                params2.put("branchNo", branchNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            http.post(url, params2, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    // The reply is parsed with fastjson, and the badge shows the sum of the first
                    // cart entry.
                    CartData data = com.alibaba.fastjson.JSONObject.parseObject(t, CartData.class);

                    if (data.getDealResult().equals("true")) {
                        cart_number.setText(data.getShoppingCartList().get(0).getSum());
                    }
                }
            });
        }
    }


    /**
     * 请求开始时调用
     */
    @Override
    protected void onRequestStart() {
        // Shows the spinner overlay and hides reload, so a retry from reload starts from the
        // loading state.
        progressBar.setVisibility(View.VISIBLE);
        progressBar_layout.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
    }

    /**
     * 请求成功时调用
     */
    @Override
    protected void onRequestSuccess(String t) {
        data = com.alibaba.fastjson.JSONObject.parseObject(t, GoodsDetailData.class);

        // A null parse result, or a dealResult other than "true", falls to the else branch, which
        // offers reload.
        if (null != data && data.getDealResult().equals("true")) {
            progressBar_layout.setVisibility(View.GONE);

            GoodsDetail detail = data.getGoodsDetail();

            goods_title.setText(detail.getItemName());
            goods_inventory.setText(detail.getSaleQnty());
            // A price with a decimal point is rounded to two places: "12.345" becomes 1234.5,
            // rounds to 1235, then shows as 12.35. A price without a point is shown as sent.
            if (detail.getSalePrice().contains(".")) {
                goods_price.setText("" + (double) Math.round(Double.parseDouble(detail.getSalePrice()) * 100) / 100);
            } else {
                goods_price.setText(detail.getSalePrice());
            }

            if (getIntent().getStringExtra("type").equals("01")) {
                goods_capacity.setText(detail.getItemSize() + "/" + detail.getUnitNo());
                productArea.setText(detail.getProductArea());
                validDay.setText(detail.getValidDay());
                supName.setText(detail.getSupName());
                supAddr.setText(detail.getSupAddr());
            } else {
                // The introduction arrives as HTML and is rendered with Html.fromHtml.
                goods_introduce.setText(Html.fromHtml(detail.getIntroduce()));
            }


            // The same picture fills the large image, which the fly-to-cart animation moves, and
            // the small icon, which opens ImageActivity.
            showImage(goodsImg, data.getGoodsDetail().getPicUrl());
            showImage(goods_icon, data.getGoodsDetail().getPicUrl());

            // Zero or negative stock grays the button and labels it sold out. The add_cart click
            // repeats this stock test, so the button then does nothing.
            if (Integer.parseInt(detail.getSaleQnty()) <= 0) {
                add_layout.setBackgroundColor(getResources().getColor(R.color.txt_gray));
                add_txt.setText("已售罄");
            }
        } else {
            // Only the spinner is hidden here; progressBar_layout stays visible while reload is
            // shown.
            reload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
        progressBar.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a 1.3 second effect for goodsImg. It scales to 1.2 over 0–300 ms and shrinks toward
     * 0.6 over 300–600 ms. From 600 ms it moves toward the cart and fades to 0.1 over 700 ms. It
     * is rebuilt on every add because it reads the current screen positions.
     */
    private void initAnimation() {

        // true makes the child animations share the set's interpolator.
        mAnimation = new AnimationSet(true);
        ScaleAnimation mScaleAnimaiton = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mScaleAnimaiton.setDuration(300);
        mAnimation.addAnimation(mScaleAnimaiton);

        ScaleAnimation mScaleAnimaiton2 = new ScaleAnimation(1.2f, .6f, 1.2f, .6f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mScaleAnimaiton2.setStartOffset(300);
        mScaleAnimaiton2.setDuration(300);
        mAnimation.addAnimation(mScaleAnimaiton2);

        // 获取购物车坐标
        int[] cart_location = new int[2];
        cart.getLocationOnScreen(cart_location);

        int[] anim_location = new int[2];
        goodsImg.getLocationOnScreen(anim_location);

        // Offsets are fractions of the image size. X: a cart at 900 and an image at 100 with width
        // 400 give 800/400 = 2 widths right. Y: a cart at 50 and an image at 400 with height 400
        // give |50 - 200 - 400| / 400 = 1.375, negated to 1.375 heights up. The abs and the minus
        // sign make the move always rightward and upward.
        TranslateAnimation mTransaTransAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,
                (float) Math.abs(cart_location[0] - anim_location[0]) * 1f / goodsImg.getWidth(),
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                -(float) Math.abs(cart_location[1] - goodsImg.getHeight() / 2 - anim_location[1]) * 1f / goodsImg.getHeight());
        mTransaTransAnim.setDuration(700);
        mTransaTransAnim.setStartOffset(600);
        mAnimation.addAnimation(mTransaTransAnim);


        AlphaAnimation mAlphaAnimaiton = new AlphaAnimation(1, .1f);
        mAlphaAnimaiton.setStartOffset(600);
        mAlphaAnimaiton.setDuration(700);
        mAnimation.addAnimation(mAlphaAnimaiton);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.add:
                goods_count_num++;
                goods_count.setText("" + goods_count_num);
                break;

            case R.id.cut:
                // The count never drops below 1.
                if (goods_count_num > 1) {
                    goods_count_num--;
                    goods_count.setText("" + goods_count_num);
                }
                break;

            case R.id.add_cart:
                // Adding is allowed only after a successful detail load with positive stock.
                if (null != data && null != data.getGoodsDetail()
                        && Integer.parseInt(data.getGoodsDetail().getSaleQnty()) > 0) {
                    addToCart();
                }
                break;

            case R.id.reload:
                // Retries both the detail request and the cart total.
                sendPost();
                break;

            case R.id.cart:
                // Without a buyer id the cart icon opens login instead of the cart.
                if (getBuyerId().equals("")) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                } else {
                    Intent cart = new Intent(this, CartActivity.class);
                    cart.putExtra("isThird", false);
                    cart.putExtra("branchNo", branchNo);
                    startActivity(cart);
                }
                break;

            case R.id.goods_icon:
                Intent image = new Intent(this, ImageActivity.class);
                image.putExtra("url", data.getGoodsDetail().getPicUrl());
                startActivity(image);
                break;
        }
    }

    private void addToCart() {
        // A logged-out user is sent to login and nothing is posted.
        if (getBuyerId().equals("")) {
            Intent login = new Intent(this, LoginActivity.class);
            startActivity(login);
        } else {
            // The animation starts before the request, so it plays whether or not the add
            // succeeds.
            initAnimation();
            goodsImg.startAnimation(mAnimation);


            JSONObject params = new JSONObject();

            try {
                params.put("branchNo", branchNo);
                params.put("buyerId", getBuyerId());
                // The quantity is read from goods_count's text, which the add and cut cases always
                // set from goods_count_num.
                params.put("qnty", goods_count.getText().toString());
                params.put("itemNo", itemNo);
                params.put("type", getIntent().getStringExtra("type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "http://203.0.113.10:8080/minidrip/shoppingCartAdd.html";
            ZeroHttp http = new ZeroHttp();
            http.post(url, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    Result data = com.alibaba.fastjson.JSONObject.parseObject(t, Result.class);

                    if (null != data && data.getDealResult().equals("true")) {
                        if (null != cart_number) {
                            // The badge is raised locally by the added quantity rather than
                            // refetched: a badge of 3 plus a quantity of 2 shows 5.
                            cart_number.setText(String.valueOf(Integer.parseInt(cart_number.getText().toString()) + goods_count_num));
                        }
                    } else {
                        // A refused reply and a network failure show the same failure toast.
                        Toast.makeText(GoodsDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    Toast.makeText(GoodsDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
