/*
 * One TaximeterPresenter is made with the fragment and handed to a TaximeterCalcFragment placed
 * once in the child container. While the fragment is resumed, updateHandler is given to the
 * current TaximeterData so the taximeter can post its ticks, and pausing takes it back. update
 * asks the presenter to push the data and the button state again.
 */
package ru.zenrenix.www.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.zenrenix.www.Core
import ru.zenrenix.www.R

/**
 * The taximeter of the current order: holds the presenter and shows its calculation screen.
 */
class TaximeterFragment : CommonFragment() {
    private val presenter = TaximeterPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_taximeter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when a restored child already sits under the tag, so recreation does not stack a
        // second calc screen.
        if (childFragmentManager.findFragmentByTag(TAG_CALC) == null)
            childFragmentManager.beginTransaction()
                .replace(R.id.taximeter_container, TaximeterCalcFragment(presenter), TAG_CALC)
                .commitAllowingStateLoss()
    }

    // While shown, the taximeter's every tick updates the calculation screen (through its subject)
    private val updateHandler = Handler(Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        // Without a current TaximeterData this call and the one in onPause do nothing.
        Core.getTaximeterDataUnsafe()?.setUpdateTaximeterHandler(updateHandler)
    }

    override fun onPause() {
        super.onPause()
        Core.getTaximeterDataUnsafe()?.setUpdateTaximeterHandler(null)
    }

    override fun update() {
        presenter.updateByTaximeterData()
        // False: this refresh does not follow a fresh start of the taximeter.
        presenter.updateByTaximeterState(false)
    }

    companion object {
        private const val TAG_CALC = "TAXIMETER_CALC"
    }
}
