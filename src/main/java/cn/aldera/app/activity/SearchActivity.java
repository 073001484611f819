/*
 * Collects search filters for search types 0 to 3, chosen by the "search_type" launch extra, and
 * returns the edited Search to the caller. The screen starts from the last Search saved in
 * SearchStore for that type. onCreate binds the views and creates the presenter. initSearch then
 * picks the store key, the status arrays and the visible rows, and refreshSearchData copies the
 * saved values into the views and asks the presenter for hospitals and image types. The presenter
 * answers through the HospitalFilterView methods, which refill the shared hospital, modality, ward
 * and section lists, while the grid adapters call back into onCheckChanged, onToggle and
 * onStatusChanged. submitSearch writes all view state back into search, saves it under the same
 * key and finishes with the result.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.aldera.app.adapter.AuthWardsItem;
import cn.aldera.app.adapter.PatSectionItem;
import cn.aldera.app.adapter.SearchTypeAdapter;
import cn.aldera.app.adapter.SearchTypeAdapter2;
import cn.aldera.app.adapter.SingleTypeAdapter;
import cn.aldera.app.listener.CheckChangeListener;
import cn.aldera.app.listener.StatusListener;
import cn.aldera.app.listener.ToggleListener;
import cn.aldera.app.presenter.impl.SearchPresenterImpl;
import cn.aldera.app.patient.view.HospitalFilterView;
import cn.aldera.app.presenter.contract.HospitalSearchView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.view.AreaHospitalDialog;
import cn.aldera.app.view.CloudPacsStatusDialog;
import cn.aldera.app.view.HospitalSelector;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.model.CheckBean;
import cn.aldera.common2.log.DateUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.CheckEntity;
import cn.aldera.model.entity.Search;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.model.entity.StatusReportPACSModel;
import cn.aldera.storage.SearchStore;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StringUtils;
import cn.aldera.util.UiUtils;
import cn.aldera.view.GoalPickerPopup;
import cn.aldera.view.HospitalPickerPopup;
import cn.aldera.view.datepicker.DatePickerDialog;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements every listener and view interface itself, so the grid adapters, the presenter and the
 * hospital selector all call back into this one instance and share its fields.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, CheckChangeListener,
        HospitalFilterView, HospitalSelector.HospitalSelectListener, StatusListener, ToggleListener {
    /**
     * The four int arrays here are what initSearch copies into pacsStatusValues and
     * reportStatusValues: the cloud pair for search type 1, and the patient-list pair for any type
     * outside 1 to 3.
     */
    private static final int[] cloudPacsStatusValues = new int[]{
            -1, 0, 1, 2, 3, 4,
    };
    private static final int[] patientListPacsStatusValues = new int[]{
            -1, 0, 4,
    };
    private static final int[] cloudReportStatusValues = new int[]{
            -1, 2, 5, 1,
    };
    final static String TAG = "SearchActivity";
    private static final int[] patientListReportStatusValues = new int[]{
            -1, 2, 1,
    };
    /**
     * Diagnosis status codes written through search.setDiagnosisStatus for search type 2, picked
     * by diagnosisSendStatusIndex, so valid indexes are 0 to 3. One entry holds a comma-separated
     * list rather than a single code.
     */
    static final String[] diagnosisSendStatusCodes = new String[]{
            "-1", "0", "1,2,3,4,5,6", "7",
    };
    /**
     * Same role for search type 3, indexed by diagnosisReceiverStatusIndex; valid indexes are 0 to
     * 7.
     */
    static final String[] receiverDiagnosisStatusCodes = new String[]{
            "-1", "6", "1", "2", "3", "4", "5", "7",
    };

    TextView selectAreaText;
    TextView hospitalText;
    TextView reportStatusText;

    TextView clinicTypeText;
    TextView startDateText;
    TextView endDateText;
    TextView pacsStatusText;
    TextView diagnosisStatusText;

    /**
     * The filter being edited. initSearch replaces it from SearchStore, resetSearch replaces it
     * with a new Search, and submitSearch fills it and saves it.
     */
    Search search;
    /**
     * startDate 开始时间
     */
    String startDate = "";
    /**
     * endDate 结束时间
     */
    String endDate = "";
    /**
     * Set in refreshSearchData from the saved search, an area hospital, the user's own hospital or
     * the default code, and changed by the area dialog; copied into search on submit.
     */
    String hospitalCode = "";
    String hospitalName = "";

    /**
     * Picker indexes. refreshSearchData reads the saved ones from search to choose label text, and
     * the cached popups start at whatever value they hold when first created.
     */
    int reportStatusIndex;
    int diagnosisSendStatusIndex;
    int diagnosisReceiverStatusIndex;
    int pacsStatusIndex;

    String[] reportStatusNames;
    String[] cloudPacsStatusNames;
    String[] diagnosisSendStatusNames;
    String[] diagnosisReceiverStatusNames;
    /**
     * Assigned in initSearch together with the matching name arrays, according to the search type.
     */
    int[] pacsStatusValues;
    int[] reportStatusValues;

    private View rootView;
    private View selectAreaParent;
    private View selectHospitalParent;
    private View reportStatusView;
    private View diagnosisStatusParent;
    private View pacsStatusView;

    private GridView gridView;

    private TextView patientNameText;
    private TextView clinicNoText;
    private TextView patientNoText;
    private TextView checkTypeText;
    private TextView hospitalTitleText;
    /**
     * Saved clinic-type index; each new clinic-type popup starts at it.
     */
    int patSourceIndex;

    private UserInfoBean userInfo;
    private GoalPickerPopup clinicTypePopup;
    private GoalPickerPopup reportStatusPopup;
    private GoalPickerPopup pacsStatusPopup;
    private GoalPickerPopup diagnosisSendPopup;
    private GoalPickerPopup diagnosisReceiverPopup;
    private AreaHospitalDialog areaHospitalDialog;
    private CloudPacsStatusDialog cloudPacsStatusDialog;
    private CheckEntity allCheckEntity;

    private HospitalSelector hospitalSelector;

    String zoneName;
    private String[] clinicTypeNames;
    /**
     * Modality checkboxes shown in gridView. When built by showTypes or addImageTypes, the list
     * ends with a "全选" entry, which onCheckChanged treats as the select-all box.
     */
    private List<CheckEntity> imageCheckList = new ArrayList<>();
    /**
     * Hospitals offered by the pickers. The presenter callbacks refill this list in place, and the
     * type 1 selector is handed this same list object.
     */
    private List<SearchHospitalBean> hospitalList = new ArrayList<>();
    private SearchTypeAdapter2 imageTypeAdapter;
    private HospitalSearchView hospitalSearchView;
    /**
     * Hospital picked in the area dialog. When set, it overrides hospitalCode and hospitalName,
     * and it makes getHospitalSearchMode return 0 for search type 0.
     */
    SearchHospitalBean areaHospital;
    private DatePickerDialog datePickerDialog;
    int hospitalIndex;
    /**
     * Search type from the launch extra. It selects the store key, the visible rows and how
     * hospitals and modalities are loaded.
     */
    private int searchType = 0;

    //云阅片筛选-阴阳

    private List<CheckEntity> pacsPropertyList = new ArrayList<>();
    /**
     * Three property entries led by "全選"-style select-all entry "全选"; onStatusChanged keeps that
     * first entry in step with the other two.
     */
    private List<CheckEntity> visitsList = new ArrayList<>();

    private GridView reportYinyangGrid;
    private GridView reportPropertyGrid;

    private SingleTypeAdapter yinyangAdapter;
    private SearchTypeAdapter propertyAdapter;
    private View reportPacsYiyangView;
    private View reportPacsPropertyView;

    private String modalityText = "";
    /**
     * Hospitals picked in the multi-select selector for search type 1. refreshSearchData and
     * onHospitalsSelected join their names into the hospital label.
     */
    private List<SearchHospitalBean> selectedHospitals;


    /**
     * True only for search type 0 when the user has area hospitals; together with a passed
     * real-name check it shows the area row.
     */
    private boolean hasAreaHospitals;
    /**
     * Ward and section items built by showNames and showCodes. While either list is empty,
     * refreshSearchData asks the presenter again.
     */
    private List<PatSectionItem> patSectionItems = new ArrayList<>();
    private List<AuthWardsItem> authWardsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dialog_layout);
        // Views must be bound before initSearch, which toggles their visibility. The presenter
        // must exist first too, because initSearch calls clearHospitals on it.
        bindViews();
        hospitalSearchView = new SearchPresenterImpl(this, this);
        initSearch();
        // Runs after initSearch because it reads the search object that initSearch loads.
        loadSearchIndexes();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered launch repeats the same setup, so the screen reloads the stored filters.
        initSearch();
        loadSearchIndexes();

    }

    /**
     * Looks up every view and sends its clicks to onClick. It also loads the label arrays and
     * attaches each grid adapter to its list, with this activity as the adapter's listener.
     */
    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        gridView = (GridView) findViewById(R.id.grid_view);

        hospitalTitleText = (TextView) findViewById(R.id.tv_hospital_title);
        hospitalText = (TextView) findViewById(R.id.select_hospital);
        selectHospitalParent = findViewById(R.id.ll_select_hospital_parent);
        selectAreaParent = findViewById(R.id.ll_select_area_parent);
        selectAreaParent.setOnClickListener(this);
        selectAreaText = (TextView) findViewById(R.id.tv_select_area);

        reportStatusView = findViewById(R.id.ll_report_status);
        reportStatusText = (TextView) findViewById(R.id.tv_report_status);
        reportStatusView.setOnClickListener(this);

        clinicTypeText = (TextView) findViewById(R.id.tv_clinic_type);
        startDateText = (TextView) findViewById(R.id.search_start_layout);
        endDateText = (TextView) findViewById(R.id.search_end_layout);
        clinicNoText = (TextView) findViewById(R.id.clinic_no_tv);
        patientNameText = (TextView) findViewById(R.id.patient_name);
        patientNoText = (TextView) findViewById(R.id.patient_no);
        checkTypeText = (TextView) findViewById(R.id.check_type);

        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        findViewById(R.id.tv_today).setOnClickListener(this);
        findViewById(R.id.tv_three_day).setOnClickListener(this);
        findViewById(R.id.tv_a_week).setOnClickListener(this);

        findViewById(R.id.select_type).setOnClickListener(this);

        pacsStatusText = (TextView) findViewById(R.id.tv_pacs_status);
        pacsStatusView = findViewById(R.id.select_pacs_status);
        pacsStatusView.setOnClickListener(this);

        diagnosisStatusParent = findViewById(R.id.ll_select_diagnosis_status);
        diagnosisStatusParent.setOnClickListener(this);
        diagnosisStatusText = (TextView) findViewById(R.id.tv_diagnosis_status);

        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);

        findViewById(R.id.reset_btn).setOnClickListener(this);

        findViewById(R.id.select_hospital).setOnClickListener(this);

        // These name arrays do not depend on the search type, so they are loaded once here rather
        // than in initSearch.
        clinicTypeNames = getResources().getStringArray(R.array.clinic_type_arry);
        diagnosisSendStatusNames = getResources().getStringArray(R.array.diagnosis_send_status_array);
        diagnosisReceiverStatusNames = getResources().getStringArray(R.array.diagnosis_receiver_status_array);

        imageTypeAdapter = new SearchTypeAdapter2(this, imageCheckList);

        imageTypeAdapter.setCheckListener(this);

        gridView.setAdapter(imageTypeAdapter);

        //云阅片-阴阳 & 性质
        reportPacsYiyangView = (View) findViewById(R.id.report_pacs_yiyang);
        reportPacsPropertyView = (View) findViewById(R.id.report_pacs_property);

        reportYinyangGrid = (GridView) findViewById(R.id.report_yinyang_view);
        yinyangAdapter = new SingleTypeAdapter(this, pacsPropertyList);
        yinyangAdapter.setListener(this);
        reportYinyangGrid.setAdapter(yinyangAdapter);

        reportPropertyGrid = (GridView) findViewById(R.id.report_property_view);
        propertyAdapter = new SearchTypeAdapter(this, visitsList);
        propertyAdapter.setListener(this);
        reportPropertyGrid.setAdapter(propertyAdapter);
    }


    /**
     * Reads the search type from the launch intent, loads that type's saved Search and shows only
     * the rows that type uses.
     */
    private void initSearch() {
        searchType = getIntent().getIntExtra("search_type", 0);

        // Types 2 and 3 leave the status name and value arrays as they were. Those arrays are read
        // only under type 0 or 1 checks, or from rows that are hidden for types 2 and 3.
        if (searchType == 1) {
            hospitalSearchView.clearHospitals();
            cloudPacsStatusNames = getResources().getStringArray(R.array.cloud_pacs_report_status_array2);
            reportStatusNames = getResources().getStringArray(R.array.report_status_array2);
            reportStatusValues = cloudReportStatusValues;
            pacsStatusValues = cloudPacsStatusValues;
            search = SearchStore.loadSearch("cloud_pacs_search");
        } else if (searchType == 2) {
            search = SearchStore.loadSearch("diagnosis_send_search");
        } else if (searchType == 3) {
            search = SearchStore.loadSearch("diagnosis_receiver_search");
        } else {
            cloudPacsStatusNames = getResources().getStringArray(R.array.cloud_pacs_report_status_array1);
            reportStatusNames = getResources().getStringArray(R.array.report_status_array1);
            pacsStatusValues = patientListPacsStatusValues;
            reportStatusValues = patientListReportStatusValues;
            hospitalSearchView.clearHospitals();
            search = SearchStore.loadSearch("patient_list_search");
        }

        Log.d(TAG, "+++++++++++++++++++++++++++++++2222 initSearch: " + search);

        // Both cloud filter grids start hidden, and only type 1 shows them again below.
        reportPacsPropertyView.setVisibility(View.GONE);
        reportPacsYiyangView.setVisibility(View.GONE);

        LogUtils.debug(TAG, "search:" + search);

        if (searchType == 0) {
            pacsStatusView.setVisibility(View.VISIBLE);
            reportStatusView.setVisibility(View.VISIBLE);
        } else if (searchType == 1) {
            pacsStatusView.setVisibility(View.VISIBLE);
            reportStatusView.setVisibility(View.GONE);
            reportPacsPropertyView.setVisibility(View.VISIBLE);
            reportPacsYiyangView.setVisibility(View.VISIBLE);
        } else {
            reportStatusView.setVisibility(View.GONE);
            pacsStatusView.setVisibility(View.GONE);
        }

        // Type 2 hides the hospital row. Type 3 shows it under a different title and calls
        // resetSearch on the presenter.
        if (searchType == 2) {
            selectHospitalParent.setVisibility(View.GONE);
            diagnosisStatusParent.setVisibility(View.VISIBLE);
        } else if (searchType == 3) {
            selectHospitalParent.setVisibility(View.VISIBLE);
            diagnosisStatusParent.setVisibility(View.VISIBLE);
            hospitalTitleText.setText(R.string.diagnosis_apply_hospital);
            hospitalSearchView.resetSearch();
        } else {
            selectHospitalParent.setVisibility(View.VISIBLE);
            diagnosisStatusParent.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the saved picker indexes from search before refreshSearchData builds labels from
     * them; the user info is read again on every call.
     */
    private void loadSearchIndexes() {
        userInfo = UserShared.getUserInfo(this);

        patSourceIndex = search.getPatSourceIndex();
        pacsStatusIndex = search.getPacsStatusIndex();
        reportStatusIndex = search.getReportStatusIndex();
        hospitalIndex = search.getHospitalIndex();

        refreshSearchData();
    }

    /**
     * Pushes the current search into every view and field, then triggers the presenter loads.
     * resetSearch calls it with a new Search, so it runs on both saved and default filters.
     */
    private void refreshSearchData() {
        List<UserInfoBean.AreaHospitalsBean> areaHospitals = userInfo.getAreaHospitals();

        Log.d(TAG, "++++++++++++++++++++++refresheSearchData: search" + search);

        zoneName = search.getZoneName();
        areaHospital = search.getAreaHospital();
        hospitalCode = search.getHospitalCode();
        hospitalName = search.getHospitalName();

        // Area hospitals are offered only for search type 0; a null or empty list hides the area
        // row.
        hasAreaHospitals = searchType == 0 && areaHospitals != null &&
                areaHospitals.size() > 0;
        if (hasAreaHospitals && UserShared.isRealNameAuthenticationPassed(this)) {
            selectAreaParent.setVisibility(View.VISIBLE);
            // A saved area hospital replaces the code and name just read from search.
            if (areaHospital != null) {
                hospitalCode = areaHospital.getHospitalCode();
                hospitalName = areaHospital.getHospitalName();
            }
        } else {
            selectAreaParent.setVisibility(View.GONE);
        }

        // For type 1, the hospital label becomes the comma-joined names of the selected hospitals;
        // hospitals A and B give "A,B". With no saved selection, the first loaded hospital is
        // marked selected, if any has been loaded yet.
        if (searchType == 1) {
            StringBuilder sbBuilder = new StringBuilder();
            selectedHospitals = search.getSelectedHospitals();

            if (selectedHospitals == null) {
                selectedHospitals = new ArrayList<>();
                if (hospitalList.size() > 0) {
                    SearchHospitalBean searchHospital = hospitalList.get(0);
                    searchHospital.setSelected(true);
                    selectedHospitals.add(searchHospital);
                }
            }
            int count = selectedHospitals.size();
            for (int i = 0; i < count; i++) {
                sbBuilder.append(selectedHospitals.get(i).getHospitalName());
                if (i != count - 1) {
                    sbBuilder.append(",");
                }
            }
            hospitalName = sbBuilder.toString();
        }

        hospitalText.setText(hospitalName);

        // When no code was saved, types 0 and 2 fall back to the user's own hospital; types 1 and
        // 3 keep the empty code.
        if (TextUtils.isEmpty(hospitalCode) && searchType != 3 && searchType != 1) {
            hospitalCode = userInfo.getOwnHospitalCode();
            hospitalName = userInfo.getOwnHospitalName();
            hospitalText.setText(hospitalName);
        }

        // With an area hospital, the name moves to the area row and the hospital row is blanked.
        if (areaHospital != null) {
            hospitalText.setText(null);
            selectAreaText.setText(hospitalName);
        }

        // Marks the ward and section items whose titles appear in the saved lists. Both saved
        // lists are iterated directly, so they must not be null, and an empty item list marks
        // nothing.
        if (searchType == 0) {
            List<String> codesList = search.getPatSection();
            for (String string : codesList) {
                for (PatSectionItem sectionItem : patSectionItems) {
                    String itemTitle = sectionItem.getItemTitle();

                    if (itemTitle != null && itemTitle.equals(string)) {
                        sectionItem.setSelected(true);
                    }
                }
            }

            List<String> nameList = search.getAuthWards();
            for (String string : nameList) {
                for (AuthWardsItem authWardsItem : authWardsItems) {
                    String itemTitle = authWardsItem.getItemTitle();

                    if (itemTitle != null && itemTitle.equals(string)) {
                        authWardsItem.setSelected(true);
                    }
                }
            }
        }

        // The saved indexes index the label arrays directly; an index past the end of an array
        // throws ArrayIndexOutOfBoundsException.
        clinicTypeText.setText(clinicTypeNames[search.getPatSourceIndex()]);
        if (searchType == 0) {
            reportStatusText.setText(reportStatusNames[search.getReportStatusIndex()]);
            pacsStatusText.setText(cloudPacsStatusNames[search.getPacsStatusIndex()]);
        }
        // Type 1 shows "全部" when no pacs id string was saved, and the saved display names
        // otherwise.
        if (searchType == 1) {
            if (StringUtils.isEmpty(search.getPacsStatusIdStr())) {
                reportStatusText.setText(reportStatusNames[search.getReportStatusIndex()]);
                pacsStatusText.setText("全部");
            } else {
                reportStatusText.setText(reportStatusNames[search.getReportStatusIndex()]);
                pacsStatusText.setText(search.getPacsShowNameStr());
            }
        }
        diagnosisSendStatusIndex = search.getDiagnosisSendStatusIndex();
        diagnosisReceiverStatusIndex = search.getDiagnosisReceiverStatusIndex();

        // Besides the label, the diagnosis code is written into search here, so it is set even if
        // the user never opens the diagnosis picker.
        if (searchType == 2) {
            diagnosisStatusText.setText(diagnosisSendStatusNames[diagnosisSendStatusIndex]);
            search.setDiagnosisStatus(diagnosisSendStatusCodes[diagnosisSendStatusIndex]);
            diagnosisStatusText.setTextColor(Color.BLACK);
        } else if (searchType == 3) {
            diagnosisStatusText.setText(diagnosisReceiverStatusNames[diagnosisReceiverStatusIndex]);
            search.setDiagnosisStatus(receiverDiagnosisStatusCodes[diagnosisReceiverStatusIndex]);
            diagnosisStatusText.setTextColor(Color.BLACK);
        }

        clinicNoText.setText(nullToEmpty(search.getClinicId()));
        patientNameText.setText(nullToEmpty(search.getPatName()));
        patientNoText.setText(nullToEmpty(search.getPatNo()));
        checkTypeText.setText(nullToEmpty(search.getStudyNo()));
        LogUtils.debug(TAG, "search begin date:" + search.getBeginDate());
        // Type 3 passes the six-days-ago text to getBeginDate; other types use the plain getter.
        if (searchType == 3) {
            startDateText.setText(search.getBeginDate(getSixDaysAgoText()));
        } else {
            startDateText.setText(search.getBeginDate());
        }

        endDateText.setText(search.getEndDate());

        LogUtils.debug(TAG, "search:" + search);

        List<CheckEntity> searchImageCheckList = search.getModalityList();

        imageCheckList.clear();

        // The presenter is asked, with last argument 1, only for types 0 and 1 and only while the
        // ward or section list is still empty.
        boolean needLoad = authWardsItems.size() == 0 || patSectionItems.size() == 0;
        if ((searchType == 0 || searchType == 1) && needLoad) {
            hospitalSearchView.searchHospital(hospitalCode, getHospitalSearchMode(), 1);
        }

        // With no saved modalities, types 2 and 3 build them from a resource array with every box
        // checked. Type 1 asks the presenter with the selected hospitals, and the other types ask
        // by hospital code. Otherwise the saved list is copied in.
        if (searchImageCheckList == null || searchImageCheckList.size() == 0) {
            if (searchType == 2 || searchType == 3) {
                addImageTypes(getResources().getStringArray(R.array.diagnosis_image_type), true);
            } else {
                if (searchType == 1) {
                    if (selectedHospitals != null) {
                        hospitalSearchView
                                .showHospitals(selectedHospitals, getHospitalSearchMode(), 0);
                    }
                } else {
                    hospitalSearchView.searchHospital(hospitalCode, getHospitalSearchMode(), 0);
                }

            }
        } else {
            imageCheckList.addAll(searchImageCheckList);
        }
        imageTypeAdapter.notifyDataSetChanged();
        LogUtils.debug(TAG, "mImageCheckList:" + imageCheckList);
        LogUtils.debug(TAG, "SearchActivity initData search" + search.toString());

        // Outside type 3, users without a passed real-name check are reset to today's date, and
        // with no hospital code they get the default code.
        if ((!UserShared.isRealNameAuthenticationPassed(this)) && searchType != 3) {
            //非认证用户默认今天
            startDate = getTodayText();
            endDate = getTodayText();
            startDateText.setText(startDate);
            endDateText.setText(endDate);
            if (TextUtils.isEmpty(hospitalCode)) {
                hospitalCode = UserSession.DEFAULT_HOSPITAL_CODE;
                hospitalName = "影像中心";
            }
            hospitalText.setText(hospitalName);
        }
        // The default hospital code widens the start date to three years back. This runs after the
        // today reset above, so it takes precedence.
        if (UserSession.DEFAULT_HOSPITAL_CODE.equals(hospitalCode)) {
            startDate = getThreeYearsAgoText();
            startDateText.setText(startDate);
        }

        // Rebuilds the two type 1 grids from the saved attribute and visits strings, which must
        // not be null. "1:2" selects the second yin-yang entry and "1:1" the third. For example,
        // attributes "1:1,2:1" with visits "0" select the third yin-yang entry and only the second
        // property entry.
        if (searchType == 1) {
            pacsPropertyList.clear();
            visitsList.clear();
            String attributesString = search.getAttributesList();
            String visitsStatus = search.getVisitsStatus();
            String[] yinyang = new String[]{"全选", "阴性", "阳性"};
            boolean yinYangSelect;
            for (int i = 0; i < yinyang.length; i++) {
                yinYangSelect = false;
                String string = yinyang[i];
                if (i == 1) {
                    if (attributesString.contains("1:2")) {
                        yinYangSelect = true;
                    }
                }
                if (i == 2) {
                    if (attributesString.contains("1:1")) {
                        yinYangSelect = true;
                    }
                }
                CheckEntity module = new CheckEntity(string, yinYangSelect);
                pacsPropertyList.add(module);
            }
            yinyangAdapter.notifyDataSetChanged();

            String[] selectProperty = new String[]{"全选", "传染病", "需随访"};

            boolean propertySelect;
            // When both property flags are set, all three entries start selected, including the
            // leading "全选", which matches what onStatusChanged shows.
            if (attributesString.contains("2:1") && visitsStatus.equals("1")) {
                for (int j = 0; j < selectProperty.length; j++) {
                    String string = selectProperty[j];
                    CheckEntity module = new CheckEntity(string, true);
                    visitsList.add(module);
                }
            } else {
                for (int j = 0; j < selectProperty.length; j++) {
                    propertySelect = false;
                    if (j == 1) {
                        if (attributesString.contains("2:1")) {
                            propertySelect = true;
                        }
                    }
                    if (j == 2) {
                        if (visitsStatus.equals("1")) {
                            propertySelect = true;
                        }
                    }
                    String string = selectProperty[j];
                    CheckEntity module = new CheckEntity(string, propertySelect);
                    visitsList.add(module);
                }
            }

            propertyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops every edit by replacing search with a new Search and redrawing; nothing reaches
     * SearchStore until submitSearch.
     */
    private void resetSearch() {
        search = new Search();

        refreshSearchData();
    }

    /**
     * The dialog and its listener are created once and reused, and each show passes the current
     * zone and area hospital. After a pick, refreshDateAndModality resets dates and modalities for
     * the new hospital.
     */
    private void showAreaHospitalDialog() {
        if (areaHospitalDialog == null) {
            areaHospitalDialog = new AreaHospitalDialog(this);
            areaHospitalDialog.setOnHospitalSelectedListener((zoneName, areaHospital) -> {
                this.zoneName = zoneName;
                this.areaHospital = areaHospital;

                // A null area hospital keeps the previous code and name, but the dates and
                // modalities are still reset.
                if (this.areaHospital != null) {
                    hospitalCode = this.areaHospital.getHospitalCode();
                    hospitalName = this.areaHospital.getHospitalName();

                    selectAreaText.setText(hospitalName);
                    hospitalText.setText(null);
                }
                refreshDateAndModality();


            });
        }
        areaHospitalDialog.showWithSelection(zoneName, areaHospital);
    }

    private void hideKeyboard() {
        UiUtils.hideKeyboard(this, this);
    }

    /**
     * A new popup is built on every open, so it always starts at the current patSourceIndex.
     */
    private void showClinicTypePopup() {
        String[] names = getResources().getStringArray(R.array.clinic_type_arry);
        clinicTypePopup = new GoalPickerPopup(this, patSourceIndex, names);
        clinicTypePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        clinicTypePopup.setListener(new SearchClinicSourceListener(this, names));
    }


    /**
     * The popup is created once with the index current at that moment and reused afterwards; its
     * listener is replaced on every show.
     */
    private void showReportStatusPopup() {
        LogUtils.debug(TAG, "mReportStatusNameArray:" + reportStatusNames);
        if (reportStatusPopup == null) {
            reportStatusPopup = new GoalPickerPopup(this, reportStatusIndex, reportStatusNames
            );
        }
        reportStatusPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        reportStatusPopup.setListener(new SearchReportStatusListener(this));
    }

    /**
     * Type 1 uses a multi-choice dialog built from two parallel resource arrays, so the id array
     * must be at least as long as the name array. Other types use a single-pick popup over
     * cloudPacsStatusNames.
     */
    private void showPacsStatusPopup() {
        if (searchType == 1) {
            Resources resources = getResources();
            String[] nameArray = resources.getStringArray(R.array.cloud_pacs_report_status_name);
            String[] idArray = resources.getStringArray(R.array.cloud_pacs_report_status_id);
            List<StatusReportPACSModel> patientUSnameModelList = new ArrayList<>();
            for (int i = 0; i < nameArray.length; i++) {
                String name = nameArray[i];
                String id = idArray[i];
                StatusReportPACSModel patientUSnameModel = new StatusReportPACSModel();
                patientUSnameModel.setStatusId(id);
                patientUSnameModel.setStatusName(name);
                patientUSnameModelList.add(patientUSnameModel);
            }
            if (cloudPacsStatusDialog == null) {
                cloudPacsStatusDialog = new CloudPacsStatusDialog(this, rootView, Gravity.BOTTOM);
            }
            // The saved id string is passed along with the rebuilt models on every show.
            cloudPacsStatusDialog.show(search.getPacsStatusIdStr(), patientUSnameModelList);
            cloudPacsStatusDialog.setListener(new SearchPacsShowListener(this));
        } else {
            if (pacsStatusPopup == null) {
                pacsStatusPopup = new GoalPickerPopup(this, pacsStatusIndex, cloudPacsStatusNames);
            }
            pacsStatusPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pacsStatusPopup.setListener(new SearchPacsStatusListener(this));
        }
    }

    /**
     * Cached like the other pickers, so its starting index is the one current when it was first
     * created.
     */
    private void showDiagnosisSendPopup() {
        if (diagnosisSendPopup == null) {
            diagnosisSendPopup = new GoalPickerPopup(this,
                    diagnosisSendStatusIndex, diagnosisSendStatusNames);
        }
        diagnosisSendPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        diagnosisSendPopup.setListener(new SearchDiagnosisSendListener(this));
    }

    private void showDiagnosisReceiverPopup() {
        if (diagnosisReceiverPopup == null) {
            diagnosisReceiverPopup = new GoalPickerPopup(this,
                    diagnosisReceiverStatusIndex, diagnosisReceiverStatusNames);
        }
        diagnosisReceiverPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        diagnosisReceiverPopup.setListener(new SearchDiagnosisSelectListener(this));
    }

    /**
     * Type 1 gets a multi-select selector, created once over hospitalList and shown with the
     * current selection. Other types get a new single-pick popup starting at hospitalIndex.
     */
    private void showHospitalPopup() {
        if (searchType == 1) {
            if (hospitalSelector == null) {
                hospitalSelector = new HospitalSelector(this, rootView);
                LogUtils.debug(TAG, "hospitalList:" + hospitalList);
                hospitalSelector.setHospitals(hospitalList);
                hospitalSelector.setListener(this);
            }
            hospitalSelector.showHospitals(selectedHospitals);
        } else {
            LogUtils.debug(TAG, "hospitalList:" + hospitalList);
            HospitalPickerPopup popup = new HospitalPickerPopup(this, hospitalIndex, hospitalList);

            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popup.setSelectListener(new SearchHospitalSelectListener(this));
        }
    }

    /**
     * Callers notify the adapter afterwards; used by the select-all box and by type 1 once types
     * arrive.
     */
    private void selectAllImages() {
        for (CheckEntity checkEntity : imageCheckList) {
            checkEntity.setSelect(true);
        }
    }

    private void deselectAllImages() {
        for (CheckEntity checkEntity : imageCheckList) {
            checkEntity.setSelect(false);
        }
    }

    /**
     * Types 2 and 3 share one diagnosis row. Any type other than 2 gets the receiver picker, and
     * only type 3 shows the row besides type 2.
     */
    private void showDiagnosisStatusPopup() {
        if (searchType == 2) {
            showDiagnosisSendPopup();
        } else {
            showDiagnosisReceiverPopup();
        }
    }

    /**
     * Dates use the yyyy/MM/dd pattern, the same pattern submitSearch passes when comparing and
     * parsing them.
     */
    private String getTodayText() {
        return DateUtils.formatNow("yyyy/MM/dd");
    }

    /**
     * Six days back plus today gives the seven days of the week shortcut; type 3 also uses it as
     * its default start.
     */
    private String getSixDaysAgoText() {
        Date sixDaysAgoDate = new Date();
        sixDaysAgoDate.setTime(DateUtils.getSixDaysAgoMillis());
        return DateUtils.formatDate(sixDaysAgoDate, "yyyy/MM/dd");
    }

    /**
     * Two days back plus today spans three calendar days, which is what the three-day shortcut
     * uses.
     */
    private String getTwoDaysAgoText() {
        Date threeDaysAgoDate = new Date();
        threeDaysAgoDate.setTime(DateUtils.getTwoDaysAgoMillis());
        return DateUtils.formatDate(threeDaysAgoDate, "yyyy/MM/dd");
    }

    private String getThreeYearsAgoText() {
        return DateUtils.formatThreeYearsAgo("yyyy/MM/dd");
    }

    private String nullToEmpty(String val) {
        return val == null ? "" : val;
    }

    /**
     * Position -1 sets or clears every box. Any other position updates that box, and then the last
     * entry, the "全选" box, is checked only when every entry before it is checked. Example: with [X
     * checked, Y unchecked, 全选], checking Y makes 全选 checked. The list must not be empty here.
     */
    @Override
    public void onCheckChanged(int position, boolean checked) {
        if (position != -1) {
            imageCheckList.get(position).setSelect(checked);
            boolean all = true;
            for (int i = 0; i < imageCheckList.size() - 1; i++) {
                if (!imageCheckList.get(i).getSelect()) {
                    all = false;
                    break;
                }
            }
            imageCheckList.get(imageCheckList.size() - 1).setSelect(all);
        } else {
            if (checked) {
                selectAllImages();
            } else {
                deselectAllImages();
            }
        }
        imageTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_close:
                finish();
                break;
            // Errors from opening the area dialog are printed and swallowed, so the screen stays
            // open.
            case R.id.ll_select_area_parent:
                try {
                    hideKeyboard();
                    showAreaHospitalDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_report_status:
                hideKeyboard();
                showReportStatusPopup();
                break;
            case R.id.select_pacs_status:
                hideKeyboard();
                showPacsStatusPopup();
                break;
            case R.id.ll_select_diagnosis_status:
                hideKeyboard();
                showDiagnosisStatusPopup();
                break;
            case R.id.search_btn:
                LogUtils.debug(TAG, "onSearch search mImageCheckList");
                submitSearch();
                break;
            case R.id.reset_btn:
                LogUtils.debug(TAG, "----------Reset Btn Action----------");
                resetSearch();
                break;
            // The shortcuts write both date fields and labels directly; submitSearch later rereads
            // the labels.
            case R.id.tv_today:
                startDate = getTodayText();
                endDate = getTodayText();
                startDateText.setText(startDate);
                endDateText.setText(endDate);
                break;
            case R.id.tv_three_day:
                startDate = getTwoDaysAgoText();
                endDate = getTodayText();
                startDateText.setText(startDate);
                endDateText.setText(endDate);
                break;
            case R.id.tv_a_week:
                startDate = getSixDaysAgoText();
                endDate = getTodayText();
                startDateText.setText(startDate);
                endDateText.setText(endDate);
                break;
            // showDatePickerDialog creates the dialog that bindDatePickListener then attaches to,
            // so the order matters; the clicked view is handed to the listener.
            case R.id.search_start_layout:
                hideKeyboard();
                showDatePickerDialog(startDateText.getText().toString(), "起始日期");
                bindDatePickListener(view);
                break;
            case R.id.search_end_layout:
                hideKeyboard();
                showDatePickerDialog(endDateText.getText().toString(), "结束日期");
                bindDatePickListener(view);
                break;
            case R.id.select_hospital:
                hideKeyboard();
                showHospitalPopup();

                break;
            case R.id.select_type:
                hideKeyboard();
                showClinicTypePopup();
                break;
            default:
                break;
        }
    }

    /**
     * An empty label opens the dialog at today. Otherwise the label is split into year, month and
     * day parts for the dialog.
     */
    private void showDatePickerDialog(String startDate2, String title) {
        if (TextUtils.isEmpty(startDate2)) {
            startDate2 = getTodayText();
        }
        datePickerDialog = new DatePickerDialog(SearchActivity.this,
                DateUtils.parseYearMonthDay(startDate2)[0], DateUtils.parseYearMonthDay(startDate2)[1], DateUtils
                .parseYearMonthDay(startDate2)[2]);
        datePickerDialog.setDateNameText(title);
        datePickerDialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void bindDatePickListener(View view) {
        datePickerDialog.setListener(new SearchDatePickListener(this, view));
    }

    /**
     * Copies all view state into search, saves it under the store key for the type and returns it
     * to the caller. Type 1 can refuse and stay open.
     */
    protected void submitSearch() {
        startDate = startDateText.getText().toString();
        endDate = endDateText.getText().toString();

        // A start later than the end is stored swapped, so the saved range runs forward.
        if ((!TextUtils.isEmpty(startDate)) && (!TextUtils.isEmpty(endDate)) && DateUtils
                .isFirstAfterSecond(startDate, endDate, "yyyy/MM/dd")) {
            search.setBeginDate(endDate);
            search.setEndDate(startDate);
        } else {
            search.setBeginDate(startDate);
            search.setEndDate(endDate);
        }

        String patientName = patientNameText.getText().toString().trim();
        String patientNo = patientNoText.getText().toString().trim();
        String clinicNo = clinicNoText.getText().toString().trim();
        String checkNo = checkTypeText.getText().toString().trim();

        search.setHospitalCode(hospitalCode);
        search.setHospitalName(hospitalName);
        search.setHospitalIndex(hospitalIndex);

        search.setPatName(patientName);
        search.setPatNo(patientNo);
        search.setClinicId(clinicNo);
        search.setStudyNo(checkNo);
        search.setAreaHospital(zoneName, areaHospital);

        // Joins the checked modality types with commas, skipping "全选" after the first item, then
        // turns each "/" into a comma. Checked X and Y/Z give "X,Y/Z" and then "X,Y,Z". The full
        // list, with its check states, is stored as well.
        modalityText = "";
        for (CheckEntity entity : imageCheckList) {
            if (entity.getSelect()) {
                if (modalityText.length() == 0) {
                    modalityText = entity.getType();
                } else {
                    if (!entity.getType().equalsIgnoreCase("全选")) {
                        modalityText += "," + entity.getType();
                    }
                }
            }
        }
        search.setModalityList(imageCheckList);
        modalityText = modalityText.replaceAll("/", ",");
        search.setModality(modalityText);

        // Type 1 encodes its grids as pairs: "1:2" or "1:1" for the yin-yang choice, "2:1" for the
        // second property entry, joined by a comma, plus visits status "1" for the third entry.
        // Choosing the third yin-yang entry and both properties gives attributes "1:1,2:1" and
        // visits "1".
        if (searchType == 1) {
            String attributes = "";
            String yin_yang = "";
            String yinyangString = "";
            // If both yin-yang entries were selected, the later one would win; onToggle keeps at
            // most one selected.
            for (int i = 0; i < pacsPropertyList.size(); i++) {
                CheckEntity property = pacsPropertyList.get(i);
                if (property.getType().trim().equals("阴性"))
                    if (property.getSelect()) {
                        yin_yang = "1:2";
                    }
                if (property.getType().trim().equals("阳性"))
                    if (property.getSelect()) {
                        yin_yang = "1:1";
                    }
            }

            String property = "";
            String visitsStatus = "";
            for (int j = 0; j < visitsList.size(); j++) {
                CheckEntity module = visitsList.get(j);
                if (module.getType().trim().equals("传染病")) {
                    if (module.getSelect()) {
                        property = "2:1";
                    }
                }
                if (module.getType().trim().equals("需随访")) {
                    if (module.getSelect()) {
                        visitsStatus = "1";
                    }
                }
            }

            if (!StringUtils.isEmpty(yin_yang)) {
                if (!StringUtils.isEmpty(property)) {
                    yinyangString = yin_yang + "," + property;
                } else {
                    yinyangString = yin_yang;
                }
            } else {
                if (!StringUtils.isEmpty(property)) {
                    yinyangString = property;
                }
            }

            attributes = yinyangString;

            search.setAttributesList(attributes);
            search.setVisitsStatus(visitsStatus);
        }

        if (searchType == 0) {
            SearchStore.saveSearch(search, "patient_list_search");
        } else if (searchType == 1) {
            // With more than one selected hospital, a range over 172800000 ms (48 hours) shows an
            // error and returns without saving or finishing. Days two apart pass exactly at the
            // limit; three apart are refused. The check reads the label dates as entered.
            List<SearchHospitalBean> selectHospitalList = search.getSelectedHospitals();
            if (selectHospitalList != null && selectHospitalList.size() > 1) {
                Date beginDate = DateUtils.parseDate(startDate, "yyyy/MM/dd");
                Date finishDate = DateUtils.parseDate(endDate, "yyyy/MM/dd");
                if (finishDate != null && beginDate != null && (finishDate.getTime() - beginDate.getTime()) > 172800000L) {
                    error("多个医院查询时，时间请选择三天之内");
                    return;
                }
            }
            SearchStore.saveSearch(search, "cloud_pacs_search");
        } else if (searchType == 2) {
            SearchStore.saveSearch(search, "diagnosis_send_search");
        } else if (searchType == 3) {
            SearchStore.saveSearch(search, "diagnosis_receiver_search");
        } else {
            SearchStore.saveSearch(search, "patient_list_search");
        }
        LogUtils.debug(TAG, "on search:" + search);
        // The caller receives search under the "search" extra, with result code 257.
        Intent data = new Intent();
        data.putExtra("search", search);
        setResult(257, data);
        LogUtils.debug(TAG, "onSearch-search.getModalityList():" + search.getModalityList());
        finish();
    }

    /**
     * Maps a clinic-type label to its code; for example, "住院" gives "2". "全部" and any unknown
     * label give an empty string.
     */
    final String clinicTypeToCode(String clinicType) {
        if (clinicType.equalsIgnoreCase("全部")) {
            return "";
        } else if (clinicType.equalsIgnoreCase("门诊")) {
            return "1";
        } else if (clinicType.equalsIgnoreCase("住院")) {
            return "2";
        } else if (clinicType.equalsIgnoreCase("新生儿")) {
            return "3";
        } else if (clinicType.equalsIgnoreCase("体检")) {
            return "4";
        } else if (clinicType.equalsIgnoreCase("急诊")) {
            return "5";
        } else if (clinicType.equalsIgnoreCase("其他")) {
            return "0";
        }
        return "";
    }

    /**
     * Rebuilds the modality list from presenter data. Type 0 keeps only entries with operType 0,
     * and every other type keeps only operType 1. Blank image types and entries already present by
     * CheckEntity equality are skipped. A null list leaves the list cleared without notifying the
     * adapter.
     */
    @Override
    public void showTypes(List<CheckBean.TypeListBean> types) {
        LogUtils.debug(TAG, "showImageType not diagnosis");
        imageCheckList.clear();
        if (types != null) {
            for (CheckBean.TypeListBean type : types) {
                int operType = type.getOperType();
                if (searchType == 0 && operType != 0) {
                    continue;
                } else if (searchType != 0 && operType != 1) {
                    continue;
                }
                String modality = type.getImageType();
                if (!TextUtils.isEmpty(modality)) {
                    LogUtils.debug(TAG, "add " + modality);
                    CheckEntity typeModel = new CheckEntity(modality, false);

                    if (!imageCheckList.contains(typeModel)) {
                        imageCheckList.add(typeModel);
                    }
                }
            }
            // "全选" is appended last, and only when at least one type survived the filter.
            if (imageCheckList.size() > 0) {
                LogUtils.debug(TAG, "add 全选");
                allCheckEntity = new CheckEntity("全选", false);
                if (!imageCheckList.contains(allCheckEntity)) {
                    imageCheckList.add(allCheckEntity);
                }

            }
            if (searchType == 1) {
                selectAllImages();
            }
            // The rebuilt list is stored in search at once, so a later submit carries it even if
            // the user changes nothing.
            search.setModalityList(imageCheckList);
            LogUtils.debug(TAG, "mImageCheckList:" + imageCheckList);
            imageTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the ward items, marking those named in the saved search; a null list leaves none.
     */
    @Override
    public void showNames(List<String> names) {
        authWardsItems.clear();

        if (names != null) {
            List<String> callList = search.getAuthWards();

            for (String string : names) {
                boolean selected = callList.contains(string);

                AuthWardsItem item = new AuthWardsItem(string);
                item.setSelected(selected);

                authWardsItems.add(item);
            }
        }
    }

    /**
     * Same rebuild for the section items, checked against the saved section list.
     */
    @Override
    public void showCodes(List<String> codes) {
        patSectionItems.clear();

        if (codes != null) {
            List<String> callList = search.getPatSection();

            for (String string : codes) {
                boolean selected = callList.contains(string);

                PatSectionItem item = new PatSectionItem(string);
                item.setSelected(selected);

                patSectionItems.add(item);
            }
        }
    }

    /**
     * Contents are replaced in place, which keeps the same list object that the pickers are given.
     */
    @Override
    public void showHospitals(List<SearchHospitalBean> hospitals) {
        LogUtils.debug(TAG, "showAuthHospitalList:" + hospitals);
        hospitalList.clear();
        if (hospitals != null) {
            hospitalList.addAll(hospitals);
        }
    }

    @Override
    public void showFilteredHospitals(List<SearchHospitalBean> hospitals) {
        LogUtils.debug(TAG, "showDiagnosisSendHospitalList :" + hospitals);
        hospitalList.clear();
        if (hospitals != null) {
            hospitalList.addAll(hospitals);
        }
    }

    /**
     * Starts this screen for a result with the given type; the returned string is the extra key
     * under which submitSearch puts the result.
     */
    public static String launch(Activity activity, int searchType, int reqCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        activity.startActivityForResult(intent, reqCode);
        return "search";
    }

    /**
     * Fragment variant, so the result is delivered to the fragment.
     */
    public static String launch(Fragment fragment, int searchType, int reqCode) {
        Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
        intent.putExtra("search_type", searchType);
        fragment.startActivityForResult(intent, reqCode);
        return "search";
    }

    /**
     * Only type 1 reacts. The modality list is emptied, the selection is copied into
     * selectedHospitals and search, and the label shows the joined names. Then the dates reset to
     * today and the presenter is asked about the selected hospitals.
     */
    @Override
    public void onHospitalsSelected(List<SearchHospitalBean> selectedHospitalList) {
        LogUtils.debug(TAG, "onSelectedHospital" + searchType);
        if (searchType == 1) {
            imageCheckList.clear();
            imageTypeAdapter.notifyDataSetChanged();

            if (selectedHospitals == null) {
                selectedHospitals = new ArrayList<>();
            }
            selectedHospitals.clear();
            selectedHospitals.addAll(selectedHospitalList);

            StringBuilder sbBuilder = new StringBuilder();
            if (selectedHospitals != null) {
                int count = selectedHospitals.size();
                for (int i = 0; i < count; i++) {
                    sbBuilder.append(selectedHospitals.get(i).getHospitalName());
                    if (i != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }
            search.setSelectedHospitals(selectedHospitals);

            String names = sbBuilder.toString();
            hospitalText.setText(names);
            startDate = getTodayText();
            endDate = getTodayText();
            startDateText.setText(startDate);
            endDateText.setText(endDate);

            hospitalSearchView.showHospitals(selectedHospitalList, getHospitalSearchMode(), 0);
        }
    }

    /**
     * Resets the dates after a hospital change: three years back for the default code, six days
     * back for type 3, and today otherwise; the end is always today. For types 0 and 1, the
     * modalities are cleared and requested again for the new code, which must not be null.
     */
    final void refreshDateAndModality() {
        if (hospitalCode.equalsIgnoreCase(UserSession.DEFAULT_HOSPITAL_CODE)) {
            startDate = getThreeYearsAgoText();
        } else {
            if (searchType == 3) {
                startDate = getSixDaysAgoText();
            } else {
                startDate = getTodayText();
            }
        }
        endDate = getTodayText();
        startDateText.setText(startDate);
        endDateText.setText(endDate);

        if (searchType != 3 && searchType != 2) {
            imageCheckList.clear();
            imageTypeAdapter.notifyDataSetChanged();
            search.setModalityList(imageCheckList);
            hospitalSearchView.searchHospital(hospitalCode, getHospitalSearchMode(), 0);
        }
    }


    /**
     * Merges the given types into the modality list with the given check state, drops entries not
     * in the array (including an old "全选"), and appends a fresh "全选" so it ends up last. Example:
     * [A, 全选] with types {A, B} becomes [A, 全选, B], then [A, B], then [A, B, 全选]. Entries already
     * present keep their own state.
     */
    public void addImageTypes(String[] types, boolean checked) {
        List<String> imageList = Arrays.asList(types);

        for (String modality : types) {
            CheckEntity typeModel = new CheckEntity(modality, checked);

            if (!imageCheckList.contains(typeModel)) {
                imageCheckList.add(typeModel);
            }
        }

        Iterator<CheckEntity> iterator = imageCheckList.iterator();

        while (iterator.hasNext()) {
            CheckEntity next = iterator.next();
            String type = next.getType();

            if (!imageList.contains(type)) {
                iterator.remove();
            }
        }

        if (imageCheckList.size() > 0) {
            LogUtils.debug(TAG, "add 全选");
            allCheckEntity = new CheckEntity("全选", checked);
            if (!imageCheckList.contains(allCheckEntity)) {
                imageCheckList.add(allCheckEntity);
            }

        }
        search.setModalityList(imageCheckList);
        imageTypeAdapter.notifyDataSetChanged();
    }

    // 0 when searching within the selected area hospital, 1 for the user's own hospitals
    private int getHospitalSearchMode() {
        return searchType == 0 && areaHospital != null ? 0 : 1;
    }

    /**
     * Single choice: the toggled entry takes the new state and every other entry is cleared, so
     * unchecking one leaves none selected.
     */
    @Override
    public void onToggle(int position, boolean selected) {
        int i = 0;
        for (CheckEntity property : pacsPropertyList) {
            if (i == position) {
                property.setSelect(selected);
            } else {
                property.setSelect(false);
            }
            i++;
        }
        yinyangAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the leading "全选" entry consistent. Position 0 sets every entry. Checking another entry
     * while size minus 2 entries are checked completes the set, so all become checked. Unchecking
     * while all are checked clears both 全选 and that entry. Example: [全选 off, A on, B off];
     * checking B turns all three on, and then unchecking A gives [off, off, on].
     */
    @Override
    public void onStatusChanged(int position, boolean selected) {
        if (position == 0) {
            for (CheckEntity module : visitsList) {
                module.setSelect(selected);
            }
        } else {
            if (selected) {
                int order = 0;
                for (CheckEntity module : visitsList) {
                    if (module.getSelect()) {
                        order++;
                    }
                }
                if (order == visitsList.size() - 2) {
                    for (CheckEntity module : visitsList) {
                        module.setSelect(selected);
                    }
                } else {
                    visitsList.get(position).setSelect(selected);
                }
            } else {
                int order1 = 0;
                for (CheckEntity module : visitsList) {
                    if ((module.getSelect())) {
                        order1++;
                    }
                }
                if (order1 == visitsList.size()) {
                    visitsList.get(0).setSelect(selected);
                    visitsList.get(position).setSelect(selected);
                } else {
                    visitsList.get(position).setSelect(selected);
                }
            }
        }
        propertyAdapter.notifyDataSetChanged();
    }
}
