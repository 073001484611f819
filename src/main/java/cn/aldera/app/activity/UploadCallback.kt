/*
 * State callback that refetches the study's addition info and shows loading on prepare, and goes
 * back on finish.
 */
package cn.aldera.app.activity

import cn.aldera.callback.StateListener

class UploadCallback(
  private val activity: AdditionActivity,
) : StateListener {
  override fun onPrepare() {
	val hospitalCode = activity.seriesEntity.hospitalCode
	val studyUuid = activity.seriesEntity.studyUuid
	// Both ids must be present; otherwise nothing is fetched and no loading is shown.
	if (hospitalCode != null && studyUuid != null) {
	  val presenter = activity.presenter
	  // The presenter is nullable, so the fetch is skipped when it is absent, while loading is
	  // still shown.
	  presenter?.fetchAdditionInfo(hospitalCode, studyUuid)
	  activity.showLoading2()
	}
  }

  override fun onFinish() {
	activity.onBackPressed()
  }
}
