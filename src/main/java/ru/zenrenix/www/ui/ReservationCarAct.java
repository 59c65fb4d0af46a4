/*
 * Screen for the car reservation held in ReservationCarStorage. Its single button sends the
 * comment text to processReservationCar. update() reads the storage to label that button accept or
 * release, and shows the button and the comment field only when the matching permission is set.
 * The storage calls back while the screen is resumed, and update() closes the screen once the
 * storage reports that the reservation should finish.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Cars.ReservationCarState;
import ru.zenrenix.www.Storage.Cars.ReservationCarStorage;
import ru.zenrenix.www.view.SimpleButton;

/**
 * The car reserved for the driver: accept it (with a comment) or release it once in work.
 */
public class ReservationCarAct extends CommonAct {

    public static void show(Context context) {
        context.startActivity(new Intent(context, ReservationCarAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_car);
        // The same call serves both labels. The comment text is read even while its field is
        // hidden, so it may still hold text typed earlier.
        findViewById(R.id.btn_reserve).setOnClickListener(v ->
                ReservationCarStorage.INSTANCE.processReservationCar(((EditText) findViewById(R.id.et_comment)).getText().toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and cleared on pause, so storage changes redraw the screen only
        // while it is visible.
        ReservationCarStorage.INSTANCE.setUpdateCarReservation(value -> update());
        update();
    }

    @Override
    protected void onPause() {
        ReservationCarStorage.INSTANCE.setUpdateCarReservation(null);
        super.onPause();
    }

    private void update() {
        // The finish check comes first, so a finished reservation never redraws the views.
        if (ReservationCarStorage.INSTANCE.needFinishReservationCar()) {
            finish();
            return;
        }
        ReservationCarStorage storage = ReservationCarStorage.INSTANCE;
        ((TextView) findViewById(R.id.tv_car)).setText(storage.getCarName(this));
        // A car whose status equals WORK's state code counts as in work. With no car the button is
        // hidden, and the comment field then follows canAccept alone.
        boolean inWork = storage.getCarToReserve() != null
                && storage.getCarToReserve().getReservationStatus() == ReservationCarState.WORK.getState();
        SimpleButton button = findViewById(R.id.btn_reserve);
        button.setText(inWork ? R.string.s_release_car : R.string.s_accept_car);
        setViewVisibility(button, storage.getCarToReserve() != null && (inWork ? storage.getCanRelease() : storage.getCanAccept()));
        setViewVisibility(findViewById(R.id.et_comment), !inWork && storage.getCanAccept());
    }
}
