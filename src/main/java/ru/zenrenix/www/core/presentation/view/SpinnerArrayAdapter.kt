/*
 * Adapter that draws each CenteredToolbarSpinnerItem as a title and subtitle. It uses the same
 * view for the closed spinner and for its drop-down list, and it binds to a recycled view instead
 * of inflating a new one.
 */
package ru.zenrenix.www.core.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import ru.zenrenix.www.core.databinding.CenteredToolbarSpinnerItemBinding

internal class SpinnerArrayAdapter(
  context: Context,
  @LayoutRes resource: Int,
  data: List<CenteredToolbarSpinnerItem>
) : ArrayAdapter<CenteredToolbarSpinnerItem>(context, resource, data) {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
    getSpinnerView(position, convertView, parent)

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
    getSpinnerView(position, convertView, parent)

  private fun getSpinnerView(position: Int, convertView: View?, parent: ViewGroup): View {
    val binding = if (convertView != null) {
      CenteredToolbarSpinnerItemBinding.bind(convertView)
    } else {
      CenteredToolbarSpinnerItemBinding.inflate(LayoutInflater.from(context))
    }

    // A null item leaves the row's texts unchanged, so a recycled view keeps the previous item's
    // title and subtitle.
    getItem(position)?.also {
      binding.textTitle.text = it.title
      binding.textSubtitle.text = it.subtitle
    }

    return binding.root
  }
}
