/*
 * A status strip that inflates row_state and shows the crew state label, the GPS and server icons,
 * the order filter icon and a distribution switch with its label and icon. Each constructor
 * inflates the layout, wires the switch and its label to DistribOrdersParamsStorage, then
 * registers four listeners with CrewStates, ShiftManager and the two storage singletons. When the
 * view is detached it clears those listeners, but only if it is still the latest subscriber. Every
 * view change is posted through the host Activity's runOnUiThread, so callers on any thread can
 * use the update methods. The view's context must be an Activity, or the cast throws
 * ClassCastException.
 */
package ru.zenrenix.www.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.CrewStates;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.interfaces.UpdateCollectionListener;
import ru.zenrenix.www.interfaces.UpdateValueListener;
import ru.zenrenix.www.misc.CrewState;

public class StateView extends ConstraintLayout {
    /**
     * Identity hash of the most recently subscribed StateView, or -1 before any has subscribed.
     * Each source holds one listener, so a newer view overwrites an older one's listeners. The
     * check in unSubscribe keeps the older view's detach from nulling the newer view's listeners.
     */
    private static int hashCode = -1;

    public StateView(Context context) {
        super(context);
        init();
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters here. The layout must be inflated before findViewById can find switch1 or
     * switch_text, and subscribe runs last so that callbacks only arrive once those children
     * exist.
     */
    protected void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_state, this);

        SwitchCompat switchView = findViewById(R.id.switch1);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when setSwitchSettings calls setChecked with a different value, which
                // sends that value back to the storage.
                DistribOrdersParamsStorage.getInstance().switchDistrib(isChecked);
            }
        });

        findViewById(R.id.switch_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the label calls the argument-less overload and passes no checked state.
                DistribOrdersParamsStorage.getInstance().switchDistrib();
            }
        });

        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        unSubscribe();
        super.onDetachedFromWindow();
    }

    private void subscribe() {
        // The hash is recorded before registering, so unSubscribe can tell whether these listeners
        // are still the ones installed.
        hashCode = this.hashCode();
        CrewStates.setUpdateCrewStateListener(stateListener);
        ShiftManager.setOnShiftListener(onShiftListener);
        OrderFilterStorage.getInstance().setUpdateListener(filterListener);
        DistribOrdersParamsStorage.getInstance().setUpdateListener(distribListener);
    }

    private void unSubscribe() {
        // A mismatch means another StateView subscribed later, so its listeners are left in place.
        if (hashCode == this.hashCode()) {
            CrewStates.setUpdateCrewStateListener(null);
            ShiftManager.setOnShiftListener(null);
            OrderFilterStorage.getInstance().setUpdateListener(null);
            DistribOrdersParamsStorage.getInstance().setUpdateListener(null);
        }
    }

    public void updateLocationState(boolean isOnLine) {
        // The icon is green when online and red when offline, applied as a tint rather than a new
        // image.
        int iconColor = isOnLine ? R.color.green_main : R.color.red_main;
        setTintInIcon(iconColor, R.id.icon_gps);
    }

    public void updateConnectionState(boolean isOnLine) {
        // The server indicator changes both its drawable and its tint. For example, offline gives
        // ic_not_connect tinted red_main.
        int newIcon = isOnLine ? R.drawable.ic_connect : R.drawable.ic_not_connect;
        setServerImageIcon(newIcon);

        int newColor = isOnLine ? R.color.green_main : R.color.red_main;
        setTintInIcon(newColor, R.id.icon_server);
    }

    private void setTextColorForSwitch(final int colorFromResource) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                TextView switch_text = findViewById(R.id.switch_text);

                if (switch_text != null) {
                    // On API 23 and later the color resolves against the context theme; earlier
                    // versions use the theme-less getColor overload.
                    switch_text.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? getResources().getColor(colorFromResource, getContext().getTheme())
                            : getResources().getColor(colorFromResource));
                }
            }
        });
    }

    private void setTintInIcon(final int colorFromResource, final int id) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                ImageView icon = findViewById(id);
                if (icon != null) {
                    // SRC_ATOP paints the color only over the icon's opaque pixels, so its shape
                    // stays intact.
                    icon.setColorFilter(getResources().getColor(colorFromResource), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    private void setServerImageIcon(final int newImage) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                ImageView icon = findViewById(R.id.icon_server);
                if (icon != null) {
                    icon.setImageResource(newImage);
                }
            }
        });
    }

    private void setViewVisibility(final int id, final boolean visible) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                View view = findViewById(id);
                if (view != null) {
                    // GONE rather than INVISIBLE, so hidden views take no space in the
                    // ConstraintLayout.
                    view.setVisibility(visible ? VISIBLE : GONE);
                }
            }
        });
    }

    private void setSwitchSettings(final boolean isChecked, final int thumbColorId, final int trackColorId) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                SwitchCompat switchCompat = findViewById(R.id.switch1);
                if (switchCompat != null) {
                    // setChecked notifies the OnCheckedChangeListener from init only when the
                    // checked state actually changes.
                    switchCompat.setChecked(isChecked);

                    // One empty state set matches every state, so the thumb keeps a single color
                    // whether checked, pressed or disabled.
                    ColorStateList thumbColors = new ColorStateList(new int[][]{new int[0]}, new int[]{getContext().getResources().getColor(thumbColorId)});
                    switchCompat.setThumbTintList(thumbColors);

                    ColorStateList trackColors = new ColorStateList(new int[][]{new int[0]}, new int[]{getContext().getResources().getColor(trackColorId)});
                    switchCompat.setTrackTintList(trackColors);
                }
            }
        });
    }

    // #StateListeners --- >
    private CrewStates.UpdateCrewStateListener stateListener = new CrewStates.UpdateCrewStateListener() {
        @Override
        public void update(final CrewState state) {
            ((Activity)getContext()).runOnUiThread(new Runnable() {
                public void run() {

                    TextView currentCrewStateLabel = findViewById(R.id.currentCrewStateLabel);
                    int textColorId;
                    // A null state clears the text and leaves the previous color in place. If the
                    // label view is missing, nothing happens.
                    if (state!=null && currentCrewStateLabel!=null) {
                        currentCrewStateLabel.setText(state.name);
                        // Free crews are shown in green, crews on break in orange, and any other
                        // state in red.
                        textColorId = state.isFree() ? R.color.green_main
                                            : state.isOnBreak() ? R.color.orange_main
                                                : R.color.red_main;

                        currentCrewStateLabel.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? getResources().getColor(textColorId, getContext().getTheme())
                                : getResources().getColor(textColorId));

                    }
                    else if (currentCrewStateLabel!=null) currentCrewStateLabel.setText("");
                }
            });
        }
    };

    private UpdateValueListener onShiftListener = new UpdateValueListener() {
        @Override
        public void update(Object onShift) {
            // The shift flag decides whether the crew state label is shown: it is visible on shift
            // and GONE off shift.
            setViewVisibility(R.id.currentCrewStateLabel, (Boolean) onShift);
        }
    };

    private UpdateCollectionListener filterListener = new UpdateCollectionListener() {
        @Override
        public void changeVisible(boolean visible) {
            setViewVisibility(R.id.icon_filter, visible);
        }

        @Override
        public void changeUse(boolean use, boolean isDefault) {
            // The filter icon is yellow while the filter is in use and green otherwise. isDefault
            // has no effect here.
            int color = use ? R.color.yellow : R.color.green_main;
            setTintInIcon(color, R.id.icon_filter);
        }
    };

    private UpdateCollectionListener distribListener = new UpdateCollectionListener() {
        @Override
        public void changeVisible(boolean visible) {
            // The incoming flag is overwritten. The switch, its label and its icon appear only
            // after a successful auth and when the storage allows turning distribution off.
            visible = Core.getSuccessAuth() && DistribOrdersParamsStorage.getInstance().isCanTurnOffDistrib();
            setViewVisibility(R.id.switch1, visible);
            setViewVisibility(R.id.switch_text, visible);
            setViewVisibility(R.id.icon_distrib, visible);
        }

        @Override
        public void changeUse(boolean use, boolean isDefault) {
            // Worked example: use=true and isDefault=false give an orange_main thumb with a
            // c_translucent_yelloo track. use=true and isDefault=true give green_main with
            // green_pass_main. use=false gives red_main with c_translucent_low_red, whatever
            // isDefault is.
            int thumbColorId = use ?
                    isDefault ? R.color.green_main : R.color.orange_main
                    : R.color.red_main;
            int trackColorId = use ?
                    isDefault ? R.color.green_pass_main : R.color.c_translucent_yelloo
                    : R.color.c_translucent_low_red;

            // The thumb color is reused for the label text and the distrib icon, so all three
            // always match.
            setTextColorForSwitch(thumbColorId);
            setTintInIcon(thumbColorId, R.id.icon_distrib);
            setSwitchSettings(use, thumbColorId, trackColorId);
        }
    };
}
