/*
 * Shows a list of CarItem rows in a RecyclerView and reports a tapped row through the callback
 * passed to the constructor. onCreateViewHolder inflates a card_available_car view for each
 * holder, and onBindViewHolder hands the item at that position, plus the callback, to the holder's
 * bind. bind fills the texts. Whether carPeriod is empty decides the reserve text, the icon and
 * the icon tint. bind then attaches the click handler after a short posted delay.
 */
package ru.zenrenix.www.Storage.Cars

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import ru.zenrenix.www.Core
import ru.zenrenix.www.R

/**
 * carList is read directly by getItemCount and onBindViewHolder, so after it is changed or
 * replaced the adapter must be notified before RecyclerView shows the new data.
 */
class AvailableCarAdapter(
    var carList: ArrayList<CarItem>,
    private val carClickListener: (car: CarItem) -> Unit
) : RecyclerView.Adapter<AvailableCarAdapter.CarViewHolder>() {

    override fun getItemCount(): Int {
        return carList.size
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        val car = carList[position]
        holder.bind(car, carClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_available_car, parent, false)
        return CarViewHolder(
            view
        )
    }

    /**
     * Each view is looked up on first access and then cached, so a recycled holder repeats no
     * findViewById calls.
     */
    class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val carNumber: TextView by lazy {
            itemView.findViewById<TextView>(R.id.available_car_number)
        }
        private val carName: TextView by lazy {
            itemView.findViewById<TextView>(R.id.available_car_name)
        }
        private val carPeriod: TextView by lazy {
            itemView.findViewById<TextView>(R.id.available_car_period)
        }

        private val carReserve: TextView by lazy {
            itemView.findViewById<TextView>(R.id.available_car_reserve)
        }

        private val carImage: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.available_car_image)
        }

        /**
         * An empty carPeriod means the car is free: the period is hidden, the free text is shown
         * and a check icon is tinted green. A non-empty period is shown, with the ready text and a
         * reservation icon tinted gray.
         */
        fun bind(car: CarItem, clickListener: (car: CarItem) -> Unit) {
            carNumber.text = car.number
            carName.text = car.name
            carPeriod.text = car.carPeriod
            carPeriod.visibility =
                if (car.carPeriod.isEmpty()) View.GONE
                else View.VISIBLE

            carReserve.text = if (car.carPeriod.isEmpty()) Core.getString(R.string.s_reserve_free)
            else Core.getString(R.string.s_reserve_ready)
            val drawableId = if (car.carPeriod.isEmpty()) R.drawable.ic_check_circle_black_24dp
            else R.drawable.ic_car_reservation_item
            var colorId = if (car.carPeriod.isEmpty()) R.color.green_button
            else R.color.gray

            val svgDrawable = Core.getDrawable(drawableId)
            DrawableCompat.setTint(
                svgDrawable,
                ContextCompat.getColor(itemView.context, colorId)
            )
            carImage.background = svgDrawable
            // periodColor is used as a color int as it stands, unlike colorId above, which is a
            // resource id resolved through ContextCompat.
            carPeriod.setTextColor(car.periodColor)
            // The listener is set in a Runnable posted with a 1 ms delay to the current thread's
            // Looper. Until that Runnable runs, the view keeps any listener set by an earlier bind
            // of this holder.
            Handler().postDelayed(
                {
                    itemView.setOnClickListener {
                        clickListener(car)
                    }
                }, 1
            )
        }
    }

}
