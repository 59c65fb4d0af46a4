/*
 * Lists the cars in AvailableCarStorage, filters them as the user types, and asks for confirmation
 * when a car is tapped. CarSpannabaleItems builds the full list once in onViewCreated. The adapter
 * is then pointed either at that list or at a filtered copy, and highlightItem colors the matched
 * text on the rows the adapter now holds. On confirmation the car becomes the current one, and
 * then either the shift from the arguments is bought and started or the host returns to shift
 * selection. The back arrow and the back key both lead home.
 */
package ru.zenrenix.www.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.Storage.Cars.AvailableCarAdapter
import ru.zenrenix.www.Storage.Cars.AvailableCarStorage
import ru.zenrenix.www.Storage.Cars.CarItem
import ru.zenrenix.www.Storage.Shift.ShiftManager
import ru.zenrenix.www.ui.fragments.CommonFragment
import ru.zenrenix.www.utils.DialogMsg
import ru.zenrenix.www.utils.Utils

class AvailableCarsFragment: CommonFragment(), View.OnClickListener{

    /**
     * Full unfiltered list; adapter.carList holds whatever the search currently shows.
     */
    lateinit var cars: CarSpannabaleItems
    lateinit var adapter: AvailableCarAdapter
    private lateinit var editSearchBar: EditText
    private lateinit var imageViewBack: ImageView
    private lateinit var textTop: TextView

    /**
     * Lazy so the color resource is read only once the fragment is attached, on the first
     * highlight.
     */
    private val spanHighlight: ForegroundColorSpan by lazy {
        ForegroundColorSpan(ResourcesCompat.getColor(
            resources,
            R.color.c_translucent_green,
            null
        ))
    }
    /**
     * A missing bundle gives -2 and a missing key gives 0; any value of 0 or less makes
     * carItemClicked open shift selection instead of buying a shift.
     */
    val shiftId: Int by lazy {
        arguments?.getInt(ARGUMENT_SHIFT_ID) ?: -2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_available_car, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editSearchBar = view.findViewById(R.id.editSearchBar)
        imageViewBack = view.findViewById(R.id.imageViewBack)
        textTop = view.findViewById(R.id.textTop)
        // Requires AvailableCarStorage.availableCars to be loaded already, because the constructor
        // dereferences it with !!.
        cars = CarSpannabaleItems(requireContext())

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewCar)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // At first the adapter shares the same list object as cars.list.
        adapter = AvailableCarAdapter(cars.list) { car -> carItemClicked(car) }
        recyclerView.adapter = adapter

        editSearchBar.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filtering runs first so that highlighting walks only the rows now in
                // adapter.carList.
                updateSearch()
                highlightItem()
            }
            override fun afterTextChanged(s: Editable) {
            }
        })

        imageViewBack.setOnClickListener (this)
        textTop.setText(R.string.need_select_car_for_shift)
        adapter.notifyDataSetChanged()
    }

    private fun updateSearch() {
        // An empty query restores the full list object itself, not a copy.
        if (editSearchBar.text?.length == 0) {
            adapter.carList = cars.list
        } else {
            // Case-insensitive substring match on number or name; query "ab" keeps a car named
            // "Cab" and one numbered "AB12". The matches are copied into a new list, so cars.list
            // is never shrunk.
            cars.list
                .filter { p -> p.number.contains(editSearchBar.text.toString(), ignoreCase = true) || p.name.contains(editSearchBar.text.toString(), ignoreCase = true) }
                .apply { adapter.carList = ArrayList(this)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun highlightItem() {
        val text = editSearchBar.text.toString()

        // Old ForegroundColorSpans are removed first so that each keystroke shows only the current
        // match; rows dropped by the filter keep their spans until they return to carList.
        for (car in adapter.carList) {
            val spansNumber = car.number.getSpans(0, car.number.length, ForegroundColorSpan::class.java)
            for (s in spansNumber)
                car.number.removeSpan(s)
            val spansName = car.name.getSpans(0, car.name.length, ForegroundColorSpan::class.java)
            for (s in spansName)
                car.name.removeSpan(s)
            // The number is highlighted only when the query is a prefix, while the name is
            // highlighted at its first occurrence anywhere: query "ka" in "Skoda Kamiq" is found
            // at index 6 and colored from 6 to 8.
            if (car.number.startsWith(text, ignoreCase = true)) {
                car.number.setSpan(spanHighlight, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (car.name.contains(text, ignoreCase = true)) {
                val indexOfText = car.name.toString().indexOf(string = text, ignoreCase = true)
                car.name.setSpan(spanHighlight, indexOfText, indexOfText + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The cast assumes the host is MainActivity.
            R.id.imageViewBack -> (activity as MainActivity).home()
        }
    }

    override fun backKeyDown(): Boolean {
        // Without a host the base behavior decides; otherwise the press is always consumed and the
        // app goes home.
        return if (activity == null) {
            super.backKeyDown()
        } else {
            (activity as? MainActivity)?.home()
            true
        }
    }

    private fun carItemClicked(car: CarItem) {
        // Rows with carId 0 open no dialog.
        if (car.carId == 0) return
        val msg = DialogMsg(context)
        // The label text is lowercased and its colons become spaces before the number is appended.
        val carNumber = getString(R.string.s_crew_info_profile_gosnumber).lowercase(Locale.getDefault()).replace(":", " ") + car.number
        val carName = "${car.name} $carNumber"
        val callback = DialogMsg.IDialogQuestionListener { anser ->
            if (anser) {
                AvailableCarStorage.setCurrentCar(car.carId)
                if(shiftId > 0) {
                    ShiftManager.buyAndStartShift(shiftId)
                } else {
                    // Posted to the main looper so that shift selection runs after the dialog
                    // callback has returned.
                    Handler(Looper.getMainLooper()).postDelayed({
                        (activity as? MainActivity)?.selectShift()
                    }, 1)
                }
            }
        }
        // The dialog is also posted, so it opens after the click handling has finished.
        Handler(Looper.getMainLooper()).postDelayed({ msg.showMessageWithOkAndCancel(R.string.s_confirm_selected, Core.getString(R.string.select_car_for_shift, carName), callback) }, 1)
    }

    /**
     * Takes a snapshot of availableCars at construction; later changes to the storage are not
     * reflected.
     */
    class CarSpannabaleItems(cont: Context) {
        val context: Context
        var list: ArrayList<CarItem>

        init {
            context = cont
            list = ArrayList<CarItem>()
            AvailableCarStorage.availableCars!!
                .map { CarItem(it.carNumber,
                    "${it.model} ${it.mark} ${it.color}".trim(),
                    getCarPeriod(it.startTime, it.finishTime, it.reserved),
                    getColorPeriod(it.finishTime),
                    it.id) }
                .apply { list.addAll(this) }
        }

        /**
         * Returns "" for unreserved cars, otherwise "<time> <numeric date> - <time> <numeric
         * date>" with no year.
         */
        private fun getCarPeriod(start: Int, finish: Int, reserved: Boolean): String {
            if (!reserved) return ""
            val begin = Calendar.getInstance()
            begin.time = Utils.unixTime2Date(start.toLong())
            val finishCal = Calendar.getInstance()
            finishCal.time = Utils.unixTime2Date(finish.toLong())
            val beginStr = Utils.time2Text(context, begin.time)
            val finishStr = Utils.time2Text(context, finishCal.time)
            val dateBegin = begin.timeInMillis
            val dateFinish = finishCal.timeInMillis
            val flags = DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_YEAR
            return "$beginStr ${DateUtils.formatDateTime(context, dateBegin, flags)} - $finishStr ${DateUtils.formatDateTime(context, dateFinish, flags)}"
        }

        /**
         * @return color of the period: red if it has already finished, green otherwise
         */
        private fun getColorPeriod(finish: Int): Int {
            // Получаем текущее время, корректируем его с учетом часового пояса сервера
            // и сравниваем с датой окончания
            // Если текущее время впереди, то дата окончания уже прошла - красный, если позади то не прошла - зеленый
            val serverTimeOffset = ServerSettings.getServerTimeOffset()
            // Both terms are added before the division by 1000, giving seconds that are then
            // compared with finish. A serverTimeOffset of 3 adds 10800 seconds, and any finish
            // below that total is shown in red.
            val offset = (Utils.getTimeZoneOffset() + Core.getServerCurrentTimeMillis()) / 1000
            return if (offset.toInt() + serverTimeOffset * 60 * 60 > finish) ResourcesCompat.getColor(context.resources, R.color.red, null) else ResourcesCompat.getColor(context.resources, R.color.green_button, null)
        }
    }

    companion object {
        const val TAG_AVAILABLE_CAR = "TAG_AVAILABLE_CAR"
        /**
         * Bundle key read by shiftId.
         */
        const val ARGUMENT_SHIFT_ID = "ARGUMENT_SHIFT_ID"
    }

    /**
     * Nothing to refresh here; the list is rebuilt only when the view is created.
     */
    override fun update() {
    }

}
