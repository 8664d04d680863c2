/*
 * Asks the contract for full screen on every start and releases it on every stop.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.fragments.ContractFragment

open class TaskFragment : ContractFragment<TaskFragment.Contract>() {

  interface Contract {
    fun showFullScreen(state: Boolean)
  }

  override fun onStart() {
    super.onStart()
    contract.showFullScreen(true)
  }

  override fun onStop() {
    contract.showFullScreen(false)
    super.onStop()
  }

}
