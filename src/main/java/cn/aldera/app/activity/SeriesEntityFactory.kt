/*
 * Reads the studyEntity extra and casts it to SeriesEntity. A missing or differently typed extra
 * makes the cast throw.
 */
package cn.aldera.app.activity

import cn.aldera.common2.model.SeriesEntity

internal class SeriesEntityFactory(
  private val activity: AdditionActivity,
) : () -> SeriesEntity {
  override fun invoke(): SeriesEntity =
    activity.intent.getSerializableExtra("studyEntity") as SeriesEntity
}
