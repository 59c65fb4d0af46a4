/*
 * Hosts the map point picker screen as a passive Moxy view. Map gestures, taps, typed addresses,
 * list clicks and the select button are forwarded to MapPointPickerPresenter. The presenter calls
 * back the render methods to update the list, the address field, the progress bar and the button.
 * The map's lifecycle follows the activity through onCreate, onStart and onStop. A caller starts
 * it with show and receives the chosen point as the activity result.
 */
package ru.zenrenix.www.map.mappointpicker.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.core.presentation.view.mapview.MapViewWrapperListener
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.databinding.ActivityMapPointPickerBinding
import ru.zenrenix.www.map.mappointpicker.presentation.adapter.MapPointPickerItem
import ru.zenrenix.www.map.mappointpicker.presentation.adapter.MapPointPickerItemType
import ru.zenrenix.www.map.mappointpicker.presentation.adapter.MapPointPickerViewHolder

/**
 * Picks a point by moving the map under the centre pointer or by searching an address; the point
 * goes back under "RESULT_MAP_POINT".
 */
@AndroidEntryPoint
class MapPointPickerActivity : Hilt_MapPointPickerActivity(), MapPointPickerView {

    companion object {
        const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        const val ARGUMENT_MAP_POINT = "ARGUMENT_MAP_POINT"
        const val RESULT_MAP_POINT = "RESULT_MAP_POINT"

        /**
         * Launches through the caller's launcher, so the result comes back to that launcher's
         * callback; mapPoint may be null, in which case provideMapPoint yields null.
         */
        fun show(
            context: Context,
            title: String,
            mapPoint: MapPointParcelable?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, MapPointPickerActivity::class.java).apply {
                putExtra(ARGUMENT_TITLE, title)
                putExtra(ARGUMENT_MAP_POINT, mapPoint)
            }
            launcher.launch(intent)
        }
    }

    /**
     * Built on first use in onCreate. It has one holder type, registered under
     * MapPointPickerItemType.ADDRESS with the address row layout, and each row click goes to the
     * presenter.
     */
    private val addressAdapter by unsafeLazy {
        MultiHolderAdapter<MapPointPickerItem, MapPointPickerViewHolder>().apply {
            registerViewHolderCreators(
                object : BaseViewHolderCreator<MapPointPickerItem, MapPointPickerViewHolder>(
                    MapPointPickerItemType.ADDRESS.ordinal,
                    R.layout.item_map_point_picker
                ) {
                    override fun createViewHolder(itemView: View) =
                        MapPointPickerViewHolder(itemView) { presenter.onAddressItemClick(it) }
                }
            )
        }
    }

    /**
     * Only the final text matters; a null Editable is sent as an empty string.
     */
    private val addressTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            presenter.onAddressTextChanged(s?.toString() ?: "")
        }
    }

    override fun inflateBinding(): ActivityMapPointPickerBinding =
        ActivityMapPointPickerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing title extra sets a null title.
        binding.toolbar.title = intent.getStringExtra(ARGUMENT_TITLE)
        binding.recyclerViewAddress.adapter = addressAdapter
        binding.editTextAddress.addTextChangedListener(addressTextWatcher)
        binding.buttonSelect.setThrottleClickListener { presenter.onButtonSelectClick() }

        with(binding.mapViewWrapper) {
            onCreate()
            setListener(object : MapViewWrapperListener {
                // Back closes without setResult, so the caller gets RESULT_CANCELED.
                override fun onBackClick() {
                    finish()
                }

                override fun onLocationClick() = Unit
            })
            mapView.showMyLocation()
            // Only moves made by the driver pick a new point; moves from code keep the point set.
            mapView.setCameraChangeListener { isChangedByGesture ->
                if (isChangedByGesture) {
                    mapView.getCenter().let { presenter.onMapCenterChanged(it.latitude, it.longitude) }
                }
                true
            }
            // A tap picks the tapped coordinates directly and then centres the map there at the
            // current zoom; that move from code does not pick the point again.
            mapView.setClickListener { latitude, longitude ->
                presenter.onMapCenterChanged(latitude, longitude)
                mapView.setCenter(latitude, longitude, mapView.getZoom())
                true
            }
        }
    }

    /**
     * The map view is given the same start and stop calls as the activity.
     */
    override fun onStart() {
        super.onStart()
        binding.mapViewWrapper.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapViewWrapper.onStop()
    }

    /**
     * Items of other types are dropped before submitting, so only address rows reach the adapter.
     */
    override fun renderAddressList(list: List<BaseListItem>) {
        addressAdapter.submitList(list.filterIsInstance<MapPointPickerItem>())
    }

    /**
     * Set without the watcher, so showing the found address does not start a new search.
     */
    override fun renderAddress(address: String) {
        with(binding.editTextAddress) {
            // An empty address, as when no point is set, leaves the typed text as it is; text that
            // already matches is not set again.
            if (text.toString() != address && address.isNotEmpty()) {
                removeTextChangedListener(addressTextWatcher)
                setText(address)
                addTextChangedListener(addressTextWatcher)
            }
        }
    }

    override fun renderAddressEnabled(isEnabled: Boolean) {
        binding.editTextAddress.isEnabled = isEnabled
    }

    override fun renderProgress(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderButtonSelectEnabled(isEnabled: Boolean) {
        binding.buttonSelect.isEnabled = isEnabled
    }

    /**
     * Keeps the current zoom; because this is a move from code, it does not change the picked
     * point.
     */
    override fun moveToMapPoint(latitude: Double, longitude: Double) {
        with(binding.mapViewWrapper.mapView) {
            setCenter(latitude, longitude, getZoom())
        }
    }

    override fun showMessageNoMyLocation() {
        Toast.makeText(this, R.string.route_no_my_location, Toast.LENGTH_SHORT).show()
    }

    /**
     * The point is returned under RESULT_MAP_POINT with RESULT_OK, which the callback of the
     * launcher given to show reads.
     */
    override fun closeWithResult(mapPoint: MapPointParcelable) {
        setResult(RESULT_OK, Intent().putExtra(RESULT_MAP_POINT, mapPoint))
        finish()
    }
}
