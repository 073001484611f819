/*
 * A two-step picker dialog: the user picks a zone, then a hospital in it, and the listener
 * receives both. Zones and hospitals come from the stored user info and are loaded in onCreate
 * into zoneNames and hospitalsByZone. One RecyclerView swaps between areaAdapter and
 * hospitalAdapter, and updateSelection keeps the two header tabs matching selectedArea and
 * selectedHospital. A selection set before the first show is only stored, and onCreate applies it
 * when it builds the adapters.
 */
package cn.aldera.app.view

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import cn.aldera.app.adapter.HospitalSelectAdapter
import cn.aldera.app.adapter.StringSelectAdapter
import cn.aldera.app.user.UserInfoBean.AreaHospitalsBean.AreaHospitalListBean
import cn.aldera.app.user.UserShared
import cn.aldera.model.entity.SearchHospitalBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.administrator.ctcareapp.R
import kotlinx.android.synthetic.main.dialog_select_area_hospital_layout.*

class AreaHospitalDialog(context: Context) : BaseDialog(context), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    // Resolved on first use; the same drawable marks whichever header tab is the active step.
    private val highlightBackground by lazy { context.getDrawable(R.drawable.bg_bt_underline) }

    private val placeholderText by lazy { context.getString(R.string.please_select) }

    // Zone name to its hospitals; these are mapped to SearchHospitalBean lists each time a zone is
    // shown.
    private val hospitalsByZone = mutableMapOf<String, List<AreaHospitalListBean>>()

    private val zoneNames = arrayListOf<String>()

    // Both adapters stay null until onCreate, so the setters only record a selection made before
    // the first show.
    private var areaAdapter: StringSelectAdapter? = null

    private var hospitalAdapter: HospitalSelectAdapter? = null

    private var selectedArea: String? = null
    private var selectedHospital: SearchHospitalBean? = null

    private val tag = AreaHospitalDialog::class.java.simpleName
    private var listener: OnHospitalSelectedListener? = null

    init {
        val view = View.inflate(context, R.layout.dialog_select_area_hospital_layout, null)
        // Half the screen height in pixels, e.g. 1920 gives 960; -1 is MATCH_PARENT width.
        val height = context.resources.displayMetrics.heightPixels / 2
        setContentLayout(view, LinearLayout.LayoutParams(-1, height))
    }

    fun setOnHospitalSelectedListener(listener: OnHospitalSelectedListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Returns to the zone step without clearing selectedArea or selectedHospital: the
            // hospital tab is hidden and the list shows zones again.
            R.id.tvArea -> {
                tvArea.text = placeholderText
                tvArea.background = highlightBackground
                tvArea.isSelected = true
                viewSeparator.visibility = View.GONE
                tvHospital.text = ""
                tvHospital.visibility = View.GONE
                rvList.adapter = areaAdapter
                areaAdapter?.notifyDataSetChanged()
            }
            R.id.tvClose -> dismiss()
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        tvClose.setOnClickListener(this)
        tvArea.setOnClickListener(this)
        // Starts in the zone step; updateSelection further down may switch to the hospital step.
        viewSeparator.visibility = View.GONE
        tvHospital.text = ""
        tvHospital.visibility = View.GONE
        tvArea.text = placeholderText
        tvArea.background = highlightBackground
        tvArea.isSelected = true
        rvList.layoutManager = LinearLayoutManager(context)
        
        val userInfo = UserShared.getUserInfo(context)
        val areaHospitals = userInfo.areaHospitals
        Log.d(tag, "onCreate: content+++++++++++++++" + UserShared.getUserInfo(context))
        
        // 只有当areaHospitals不为空时才进行处理
        areaHospitals?.forEach { 
            // Every zone is listed, but one with a null areaHospitalList gets no map entry, so
            // tapping it only updates the header. A repeated zoneName is listed twice and its last
            // list wins.
            zoneNames.add(it.zoneName)
            it.areaHospitalList?.let { hospitals ->
                hospitalsByZone[it.zoneName] = hospitals
            }
        }
        
        areaAdapter = StringSelectAdapter(R.layout.item_select_area_hospital, zoneNames)
        areaAdapter?.setOnItemClickListener(this)
        // Applies a selection that setSelectedArea or setSelectedHospital stored before the
        // adapters existed.
        areaAdapter?.setSelectedTitle(selectedArea)
        
        hospitalAdapter = HospitalSelectAdapter(R.layout.item_select_area_hospital)
        hospitalAdapter?.setOnItemClickListener(this)
        hospitalAdapter?.setSelectedCode(selectedHospital?.hospitalCode)
        
        // 只有当selectedArea不为空时才设置hospitalAdapter的数据源
        selectedArea?.let { area ->
            hospitalsByZone[area]?.let { hospitals ->
                val hospitalList = hospitals.map { SearchHospitalBean(it.hospitalCode, it.hospitalName) }
                hospitalAdapter?.setNewData(hospitalList)
            }
        }

        updateSelection(selectedArea, selectedHospital?.hospitalName)

        // Opens on the hospital list only when a hospital is already chosen; with only an area
        // set, the zones are shown.
        rvList.adapter = if (selectedHospital != null) hospitalAdapter else areaAdapter
        rvList.adapter?.notifyDataSetChanged()
    }

    override fun show() {
        // Plain show always throws, so opening goes through showWithSelection, which calls
        // super.show.
        throw IllegalStateException("Use show(String,String) for replacement")
    }

    fun setSelectedArea(area: String?) {
        areaAdapter?.setSelectedTitle(area)
        selectedArea = area
    }

    fun setSelectedHospital(hospital: SearchHospitalBean?) {
        hospitalAdapter?.setSelectedCode(hospital?.hospitalCode)
        selectedHospital = hospital
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == areaAdapter) {
            // Zone tap: store it, refresh the header, and switch to that zone's hospitals if it
            // has an entry.
            val area = areaAdapter?.getItem(position) as String?
            area?.let {
                setSelectedArea(area)
                updateSelection(selectedArea, selectedHospital?.hospitalName)
                hospitalsByZone[area]?.let { hospitals ->
                    val hospitalList = hospitals.map { hospital -> SearchHospitalBean(hospital.hospitalCode, hospital.hospitalName) }
                    hospitalAdapter?.setNewData(hospitalList)
                    rvList.adapter = hospitalAdapter
                    hospitalAdapter?.notifyDataSetChanged()
                }
            }
        } else if (adapter == hospitalAdapter) {
            // Hospital tap ends the flow: the listener gets the current zone and the hospital,
            // then the dialog closes.
            val hospital = hospitalAdapter?.getItem(position) as SearchHospitalBean?
            hospital?.let {
                setSelectedHospital(hospital)
                updateSelection(selectedArea, selectedHospital?.hospitalName)
                listener?.onHospitalSelected(selectedArea, it)
                dismiss()
            }
        }
    }

    fun showWithSelection(area: String?, hospital: SearchHospitalBean?) {
        setSelectedArea(area)
        setSelectedHospital(hospital)
        // Before the first show, hospitalsByZone is empty and hospitalAdapter is null, so this
        // loads nothing; onCreate then rebuilds from the stored selection.
        hospitalAdapter?.setNewData(area?.let { hospitalsByZone[it] }?.map { SearchHospitalBean(it.hospitalCode, it.hospitalName) })
        updateSelection(area, hospital?.hospitalName)
        rvList.adapter = if (hospital != null) hospitalAdapter else areaAdapter
        // On the first call this runs onCreate, which recreates the adapters and picks the list
        // again.
        super.show()
        rvList.adapter?.notifyDataSetChanged()
    }

    // A non-empty area means the hospital step: the area tab shows the name without highlight, and
    // the separator and highlighted hospital tab appear with the name or placeholder. Otherwise
    // the zone step is restored.
    private fun updateSelection(area: String?, hospital: String?) {
        if (!area.isNullOrEmpty()) {
            tvArea.isSelected = false
            tvArea.text = area
            tvArea.run {
                text = area
                background = null
                isSelected = false
            }
            viewSeparator.visibility = View.VISIBLE
            tvHospital.visibility = View.VISIBLE
            tvHospital.background = highlightBackground

            if (!hospital.isNullOrEmpty()) {
                tvHospital.text = hospital
            } else {
                tvHospital.text = placeholderText
            }
        } else {
            viewSeparator.visibility = View.GONE
            tvHospital.visibility = View.GONE
            tvArea.run {
                text = placeholderText
                background = highlightBackground
                isSelected = true
            }
        }
    }

    // Called once per completed pick, just before dismiss; zoneName is whatever selectedArea holds
    // at that moment.
    interface OnHospitalSelectedListener {
        fun onHospitalSelected(zoneName: String?, hospitalBean: SearchHospitalBean)
    }
}
