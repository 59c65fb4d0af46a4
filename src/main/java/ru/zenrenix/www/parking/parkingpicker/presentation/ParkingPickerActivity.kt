/*
 * Screen that lists the parkings and returns the one tapped. Callers start it through show with a
 * title and, optionally, the previously picked parking id. The title goes to the toolbar, and the
 * id is read back from the intent extras by the DI module. The presenter renders rows into the
 * adapter; on a tap, it tells the view to close with the picked id and name as an OK result.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.databinding.ActivityParkingPickerBinding
import ru.zenrenix.www.parking.parkingpicker.presentation.adapter.ParkingPickerItem
import ru.zenrenix.www.parking.parkingpicker.presentation.adapter.ParkingPickerItemType
import ru.zenrenix.www.parking.parkingpicker.presentation.adapter.ParkingPickerViewHolder

/**
 * Lists the parkings; the picked one goes back under "RESULT_PARKING_ID" and "RESULT_PARKING_NAME".
 */
@AndroidEntryPoint
class ParkingPickerActivity : Hilt_ParkingPickerActivity(), ParkingPickerView {

    companion object {
        const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        const val ARGUMENT_PARKING_ID = "ARGUMENT_PARKING_ID"

        fun show(
            context: Context,
            title: String,
            parkingId: Long?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, ParkingPickerActivity::class.java).apply {
                putExtra(ARGUMENT_TITLE, title)
                // Example: with a null parkingId, ARGUMENT_PARKING_ID is left out of the intent,
                // so provideParkingId yields null and no row is checked.
                parkingId?.let { putExtra(ARGUMENT_PARKING_ID, it) }
            }
            launcher.launch(intent)
        }
    }

    /**
     * Built on first access in onCreate. Each holder it creates forwards a tap on its row to
     * presenter.onParkingClick.
     */
    private val parkingAdapter by unsafeLazy {
        MultiHolderAdapter<ParkingPickerItem, ParkingPickerViewHolder>().apply {
            registerViewHolderCreators(
                object : BaseViewHolderCreator<ParkingPickerItem, ParkingPickerViewHolder>(
                    ParkingPickerItemType.PARKING.ordinal,
                    R.layout.item_parking_picker
                ) {
                    override fun createViewHolder(itemView: View) =
                        ParkingPickerViewHolder(itemView) { presenter.onParkingClick(it) }
                }
            )
        }
    }

    override fun inflateBinding(): ActivityParkingPickerBinding =
        ActivityParkingPickerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.title = intent.getStringExtra(ARGUMENT_TITLE)
        binding.recyclerView.adapter = parkingAdapter
    }

    override fun renderParkingList(list: List<BaseListItem>) {
        // Only ParkingPickerItem entries are kept, because the adapter holds that type alone; any
        // other BaseListItem is dropped.
        parkingAdapter.submitList(list.filterIsInstance<ParkingPickerItem>())
    }

    override fun closeWithResult(parkingId: Long, parkingName: String) {
        // Sets RESULT_OK with the picked id and name; finish then delivers them to the launcher's
        // callback.
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("RESULT_PARKING_ID", parkingId)
                .putExtra("RESULT_PARKING_NAME", parkingName)
        )
        finish()
    }
}
