/*
 * Shows a finished order and a form to rate the driver and add a comment. show passes the Order as
 * the "order" extra. onCreate shows it read-only, or closes when the extra is absent. The button
 * sends the rating and comment through Orders.setRatingForLastOrder and closes the screen.
 */
package ru.zenrenix.www.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import ru.zenrenix.www.Order;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.view.OrderInfoView;

public class OrderRatingActivity extends CommonAct {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_order_rating);
        // Every link of the chain is checked, so a missing intent, missing extras or a missing key
        // all close the screen instead of failing.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("order"))
            initControl((Order) getIntent().getExtras().get("order"));
        else
            finish();
    }

    public void initControl(final Order order) {
        OrderInfoView orderInfoView = findViewById(R.id.order_info);
        orderInfoView.setOrder(this, order, false);
        orderInfoView.setTypeInfo(1, false);

        View btnSetRating = findViewById(R.id.btn_set_rating);
        btnSetRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingBar rbDriverRating = findViewById(R.id.rating_bar);
                // The float rating is cut to its integer part, so 4.5 stars is sent as 4.
                byte rating = (byte) rbDriverRating.getRating();
                String comment = ((EditText) findViewById(R.id.et_comment))
                        .getText().toString();

                // Sent with the id of the order this screen was opened for.
                Orders.setRatingForLastOrder(order.id, rating, comment);

                finish();
            }
        });
    }

    /**
     * Returns false only when the activity cannot be started, and true otherwise.
     */
    public static boolean show(final Context ctx, Order order) {
        try {
            Intent i = new Intent(ctx, OrderRatingActivity.class);
            i.putExtra("order", order);
            ctx.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            return false;
        }
        return true;
    }
}
