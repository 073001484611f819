/*
 * Holds permission constants for the application's API endpoints. Most entries are a pair: an
 * _ALIAS string that serves as the machine key and an _NAME string that holds its Chinese display
 * label. A block of int codes and one more string key follow the pairs. Banner comments group the
 * pairs by area, but Java ignores that grouping. There are no methods and no mutable state. Every
 * member is a static final String or int initialised with a literal, so each is a compile-time
 * constant that the compiler copies into the classes that use it. Changing a value therefore needs
 * those callers recompiled as well.
 */
package cn.aldera.app.user;

/**
 * Every member is static, so the class is only used for its constants. It has no explicit
 * constructor, so Java supplies a public no-argument one, and an instance made with it carries no
 * data.
 */
public class ApiAuthorityConstant {


	
	/**
	 * 云影患者查询
	 */
	public static final String PAT_SERIES_IMG_GET_ALIAS = "pat_series_img_get";
	/**
	 * An _ALIAS and its _NAME are linked only by sharing a prefix in their constant names. Nothing
	 * in the code forces the two to change together, so when renaming or editing one half of a
	 * pair, check the other half.
	 */
	public static final String PAT_SERIES_IMG_GET_NAME = "患者影像序列详情";
	
	/**
	 * 获取PR文件列表
	 */
	public static final String CI_SERIES_IMGPR_LIST_ALIAS = "ci_series_imgPR_list";
	/**
	 * The alias keeps an upper-case "PR" inside an otherwise lower-case key. Any case-sensitive
	 * comparison must use exactly that spelling, and a lower-cased copy of the key would not equal
	 * it.
	 */
	public static final String CI_SERIES_IMGPR_LIST_NAME = "获取影像序列PR文件列表";
	
	/**
	 * 保存生成PR文件
	 */
	public static final String CI_SERIES_SAVEIMAGEPR_ALIAS = "ci_series_saveImagePR";
	/**
	 * Like the key above, this alias mixes cases ("saveImagePR"). Copy such keys verbatim rather
	 * than rebuilding them from the constant name.
	 */
	public static final String CI_SERIES_SAVEIMAGEPR_NAME = "保存影像序列PR文件";
	
	/**
	 * 发送短信
	 */
	public static final String CU_USER_SMS_ALIAS = "cu_user_sms";
	public static final String CU_USER_SMS_NAME = "用户发送短信";
	/**
	 * 私人模板列表
	 */
	public static final String CP_TP_LIST_ALIAS = "cp_tp_list";
	/**
	 * This key uses the prefix "cp_tp_" while the template keys further down use "cp_tpl_". A text
	 * search for "cp_tpl" will not find this one.
	 */
	public static final String CP_TP_LIST_NAME = "私人模板列表";
	
	/**********根据影像id查询报告相关*************/

	//等同于患者报告序列详情
	public static final String PAT_SERIES_RPT_GET_ALIAS = "pat_series_rpt_get";
	public static final String PAT_SERIES_RPT_GET_NAME = "患者报告序列详情";
	/**
	 * 查询图像URL信息
	 */
	public static final String CI_SERIES_INSTANCE_FAVOR_GET_ALIAS = "ci_series_instance_favor_get";
	/**
	 * The display text here describes querying image URL information, even though the alias
	 * contains "favor". When deciding which permission an endpoint needs, go by the alias value
	 * and not by either name.
	 */
	public static final String CI_SERIES_INSTANCE_FAVOR_GET_NAME = "查询图像URL信息";
	
	/************ 公共接口 开始 **************/
	/**
	 * 文件上传
	 */
	public static final String CU_USER_UPLOAD_ALIAS = "cu_user_upload";
	/**
	 * The banner comments around this pair, and every later banner, only group declarations for
	 * readers. They create no scope, so every constant stays directly reachable as a member of
	 * ApiAuthorityConstant.
	 */
	public static final String CU_USER_UPLOAD_NAME = "文件上传";
	/************ 公共接口 结束 **************/
	
	/************ 患者云影 开始 **************/
	/**
	 * 扫一扫查询
	 */
	public static final String PAT_STUDY_QRINFO_ALIAS = "pat_study_qrinfo";
	public static final String PAT_STUDY_QRINFO_NAME = "患者扫一扫";
	/**
	 * 查询影像序列
	 */
	public static final String CI_SERIES_IMGT_FAVOR_LIST_ALIAS = "ci_series_imgt_favor_list";
	public static final String CI_SERIES_IMGT_FAVOR_LIST_NAME = "查询影像序列";
	/**
	 * 患者文件地址
	 */
	public static final String PAT_INSTANCE_GET_ALIAS = "pat_instance_get";
	public static final String PAT_INSTANCE_GET_NAME = "患者文件地址";
	/**
	 * 查询云影报告
	 */
	public static final String CI_SERIES_RPT_FAVOR_LIST_ALIAS = "ci_series_rpt_favor_list";
	public static final String CI_SERIES_RPT_FAVOR_LIST_NAME = "查询云影报告详情";
	/**
	 * 查询患者检查列表
	 */
	public static final String PAT_DIGITAL_STUDY_LIST_ALIAS = "pat_digital_study_list";
	public static final String PAT_DIGITAL_STUDY_LIST_NAME = "获取患者检查列表";
	/**
	 * 前台医院科室列表
	 */
	public static final String CI_HOSPITAL_CHECK_ALIAS = "ci_hospital_check";
	/**
	 * The display text contains a hyphen ("前台-"). Any code that splits or reformats display names
	 * should not treat that hyphen as a separator.
	 */
	public static final String CI_HOSPITAL_CHECK_NAME = "前台-医院科室列表";
	/**
	 * 医院列表获取
	 */
	public static final String PAT_HOSPITAL_LIST_ALIAS = "pat_hospital_list";
	/**
	 * This hospital-list key ("pat_hospital_list") and the later "base_hospital_list" are two
	 * separate strings. Equality on aliases treats them as unrelated permissions, and the same
	 * holds for the two area-list keys.
	 */
	public static final String PAT_HOSPITAL_LIST_NAME = "医院列表获取";
	/**
	 * 地区列表获取
	 */
	public static final String PAT_AREA_LIST_ALIAS = "pat_area_list";
	public static final String PAT_AREA_LIST_NAME = "获取患者地区列表";
	/**
	 * 实名认证
	 */
	public static final String CU_USER_AUTH_ALIAS = "cu_user_auth";
	public static final String CU_USER_AUTH_NAME = "实名认证";
	/**
	 * 用户信息更新
	 */
	public static final String CU_USER_UPDATE_ALIAS = "cu_user_update";
	public static final String CU_USER_UPDATE_NAME = "用户信息更新";
	/**
	 * 用户图片下载
	 */
	public static final String CU_USER_PICTURE_DOWNLOAD_ALIAS = "cu_user_picture_download";
	public static final String CU_USER_PICTURE_DOWNLOAD_NAME = "用户图片下载";
	/************ 患者云影 结束 **************/
	
	/************ 云影管理 开始 **************/
	/**
	 * 云影检查列表
	 */
	public static final String CI_STUDY_LIST_ALIAS = "ci_study_list";
	public static final String CI_STUDY_LIST_NAME = "查询云影检查";
	/**
	 * 查询云影检单详情
	 */
	public static final String CI_STUDY_INFO_ALIAS = "ci_study_info";
	public static final String CI_STUDY_INFO_NAME = "查询云影检查详情";
	/**
	 * 查询打印列表
	 */
	public static final String CP_PRINT_LIST_ALIAS = "cp_print_list";
	public static final String CP_PRINT_LIST_NAME = "查看打印列表";
	/**
	 * 修改打印状态
	 */
	public static final String CP_PRINT_UPDATE_ALIAS = "cp_print_update";
	public static final String CP_PRINT_UPDATE_NAME = "修改打印状态";
	/**
	 * 医生关注列表
	 */
	public static final String CI_FAVOR_LIST_ALIAS = "ci_favor_list";
	public static final String CI_FAVOR_LIST_NAME = "查询我的关注";
	/**
	 * 添加关注医生
	 */
	public static final String CI_FAVOR_EDIT_ALIAS = "ci_favor_edit";
	public static final String CI_FAVOR_EDIT_NAME = "添加关注";
	/**
	 * 取消关注
	 */
	public static final String CI_STUDIES_FAVOR_CANCEL_ALIAS = "ci_studies_favor_cancel";
	/**
	 * Cancelling a follow uses the key "ci_studies_favor_cancel", while listing and adding use
	 * "ci_favor_list" and "ci_favor_edit". A prefix search for "ci_favor_" misses this one.
	 */
	public static final String CI_STUDIES_FAVOR_CANCEL_NAME = "取消关注";
	/**
	 * ws消息推送
	 */
	public static final String CD_WEBSOCKET_ALIAS = "cd_websocket";
	/**
	 * This websocket-push permission is declared next to the follow constants, but the alias
	 * prefix is "cd_", which the diagnosis-centre keys below also use.
	 */
	public static final String CD_WEBSOCKET_NAME = "ws消息推送";
	
	
	/************ 云影管理 结束 **************/
	
	/************ 公用模块 开始 **************/
	/**
	 * 获取公共模板列表
	 */
	public static final String CP_TPL_PUB_LIST_ALIAS = "cp_tpl_pub_list";
	public static final String CP_TPL_PUB_LIST_NAME = "公共模板列表";
	
	/**
	 * 医院配置信息
	 */
	public static final String CE_HOSPITAL_CONFIG_ALIAS = "ce_hospital_config";
	public static final String CE_HOSPITAL_CONFIG_NAME = "查询医院配置信息";
	/************ 公用模块 结束 **************/
	
	/************ 模板报告 开始 **************/

	/**
	 * 新增私人模板
	 */
	public static final String CP_TPL_ADD_ALIAS = "cp_tpl_add";
	public static final String CP_TPL_ADD_NAME = "私人模板创建";

	/**
	 * 更新私人模板
	 */
	public static final String CP_TPL_EDIT_ALIAS = "cp_tpl_edit";
	public static final String CP_TPL_EDIT_NAME = "私人模板更新";

	/**
	 * 删除私人模板
	 */
	public static final String CP_TPL_DELETE_ALIAS = "cp_tpl_delete";
	public static final String CP_TPL_DELETE_NAME = "私人模板删除";
	
	/**
	 * 获取集团模板根节点
	 */
	public static final String CP_TPL_HTEMPLATE_LIST_ALIAS = "cp_tpl_hTemplate_list";
	/**
	 * The alias keeps camel case inside ("hTemplate"). Its doc comment and its display name
	 * describe the root-node query in slightly different words, so match on the alias.
	 */
	public static final String CP_TPL_HTEMPLATE_LIST_NAME = "医院模板根节点查询";
	/**
	 * 根据父级id获取私人
	 */
	public static final String CP_TPL_CUSTOM_LIST_ALIAS = "cp_tpl_custom_list";
	public static final String CP_TPL_CUSTOM_LIST_NAME = "私人模板根据父节点获取";
	/**
	 * 交换位置私人
	 */
	public static final String CP_TPL_CUSTOM_EXCHANGE_ALIAS ="cp_tpl_custom_exchange";
	/**
	 * The exchange, import, export and hospital-template aliases all keep internal upper-case
	 * letters ("batchImport", "hospitalTemplate"). Spacing around "=" varies from line to line,
	 * but that has no effect on the values.
	 */
	public static final String CP_TPL_CUSTOM_EXCHANGE_NAME = "私人模板交换位置";
	/**
	 * 导入
	 */
	public static final String CP_TPL_CUSTOM_BATCHIMPORT_ALIAS ="cp_tpl_custom_batchImport";
	public static final String CP_TPL_CUSTOM_BATCHIMPORT_NAME = "私人模板导入";
	/**
	 * 私人模板导出
	 */
	public static final String CP_TPL_CUSTOM_BATCHEXPORT_ALIAS ="cp_tpl_custom_batchExport";
	public static final String CP_TPL_CUSTOM_BATCHEXPORT_NAME ="私人模板导出";
	/**
	 * 医院模板列表
	 */
	public static final String CP_TPL_HOSPITALTEMPLATE_ALIAS="cp_tpl_hospitalTemplate";
	public static final String CP_TPL_HOSPITALTEMPLATE_NAME="医院模板列表";
	/**
	 * 查询审核报告列表
	 */
	public static final String CP_REPORT_LIST_ALIAS = "cp_report_list";
	public static final String CP_REPORT_LIST_NAME = "报告列表";
	/**
	 * 审核-报告版本开始
	 */
	public static final String CP_REPORT_STARTV2_ALIAS = "cp_report_startV2";
	/**
	 * The V2 report keys end in "V2", and each of their display names starts with "新-". That pairs
	 * them with unsuffixed keys such as "cp_report_unlock" and "cp_report_edit", which are
	 * different strings and so count as separate permissions in any equality check.
	 */
	public static final String CP_REPORT_STARTV2_NAME = "新-云pacs写报告";
	/**
	 * 审核报告保存
	 */
	public static final String CP_REPORT_SAVEV2_ALIAS = "cp_report_saveV2";
	public static final String CP_REPORT_SAVEV2_NAME = "新-报告保存";
	/**
	 * 取消-解锁-云pacs解锁报告
	 */
	public static final String CP_REPORT_UNLOCKV2_ALIAS = "cp_report_unlockV2";
	/**
	 * The unsuffixed counterpart, "cp_report_unlock", is declared further down. Its display name
	 * is the same text without the "新-" prefix.
	 */
	public static final String CP_REPORT_UNLOCKV2_NAME = "新-云pacs解锁报告";
	/**
	 * 查询云pacs统计时间
	 */
	public static final String CP_STATIC_RPT_COUNT_ALIAS = "cp_static_rpt_count";
	public static final String CP_STATIC_RPT_COUNT_NAME = "查看云pacs统计时间";
	/**
	 * 云pacs业务统计excel导出
	 */
	public static final String CP_STATIC_RPT_EXCEL_ALIAS = "cp_static_rpt_excel";
	public static final String CP_STATIC_RPT_EXCEL_NAME = "查看云pacs业务统计导出";
	/**
	 *云pacs业务统计excel导出-医院
	 */
	public static final String CP_STATIC_RPT_HOSPITALEXCEL_ALIAS = "cp_static_rpt_hospitalExcel";
	/**
	 * This key differs from the one above only by the suffix "_hospitalExcel". Code that matches
	 * keys by prefix would not tell the two apart, so exact comparison is needed.
	 */
	public static final String CP_STATIC_RPT_HOSPITALEXCEL_NAME = "查看云pacs业务统计导出医院";
	/**
	 * 查询医院统计信息
	 */
	public static final String CP_RPT_COUNT_ALIAS = "cp_rpt_count";
	public static final String CP_RPT_COUNT_NAME = "查看云pacs医院统计";
	/**
	 * 查询云pacs检查单详情
	 */
	public static final String CP_STUDY_INFO_ALIAS = "cp_study_info";
	public static final String CP_STUDY_INFO_NAME = "查询云pacs检查信息详情";
	/**
	 * pacs列表
	 */
	public static final String CP_STUDY_LIST_ALIAS = "cp_study_list";
	public static final String CP_STUDY_LIST_NAME = "查询云pacs检查信息";
	/**
	 * 审核-报告版本 取消-解锁
	 */
	public static final String CP_REPORT_UNLOCK_ALIAS = "cp_report_unlock";
	public static final String CP_REPORT_UNLOCK_NAME = "云pacs解锁报告";
	/**
	 * 云影新报告版本列表
	 */
	public static final String CP_TPL_REPORT_LIST_ALIAS = "cp_tpl_report_list";
	/**
	 * The key starts with "cp_tpl_" like the template keys, but its display name is a report list
	 * ("新-报告列表"). The alias text alone does not tell you which area a key belongs to.
	 */
	public static final String CP_TPL_REPORT_LIST_NAME = "新-报告列表";
	/**
	 * 云pacs报告详情
	 */
	public static final String CP_RPT_GET_ALIAS = "cp_rpt_get";
	public static final String CP_RPT_GET_NAME = "云pacs报告详情";
	/**
	 * 读取模板
	 */
	public static final String CP_TPL_PACS_LIST_ALIAS = "cp_tpl_pacs_list";
	public static final String CP_TPL_PACS_LIST_NAME = "云PACS读取打印模板";
	/**
	 * 查询打印内容
	 */
	public static final String CP_TPL_EXPORT_NAME = "云PACS打印报告";
	/**
	 * From here on, several pairs declare _NAME before _ALIAS. The initialisers are literals, so
	 * declaration order has no effect on any value.
	 */
	public static final String CP_TPL_EXPORT_ALIAS = "cp_tpl_export";
	/**
	 * 保存审核-主动审核报告
	 */
	public static final String CP_REPORT_AUDITV2_NAME = "新-审核报告";
	public static final String CP_REPORT_AUDITV2_ALIAS = "cp_report_auditV2";
	/**
	 * 保存审核-修改报告
	 */
	public static final String CP_REPORT_EDITV2_NAME = "新-修改报告";
	/**
	 * With this key the V2 report set has six entries: start, save, unlock, list, audit and edit.
	 * Each has a "V2" alias or a "新-" display name.
	 */
	public static final String CP_REPORT_EDITV2_ALIAS = "cp_report_editV2";
	/**
	 * 删除院内报告
	 */
	public static final String CI_SERIES_DELETECOMTCARE_NAME = "删除院内报告";
	/**
	 * The alias value does not match the constant name: it ends in "deleteQuadeRex", not
	 * "deleteComtcare". Search for the string itself when tracing where this permission is used.
	 */
	public static final String CI_SERIES_DELETECOMTCARE_ALIAS ="ci_series_deleteQuadeRex";
	/**
	 * 查询打印模板
	 */
	public static final String CP_TPL_LIST_NAME="云影读取打印模板";
	/**
	 * This print-template key, "cp_tpl_list", differs from the private-template key "cp_tp_list"
	 * by one letter. The two display names describe different things.
	 */
	public static final String CP_TPL_LIST_ALIAS="cp_tpl_list";
	/**
	 * 打印报告
	 */
	public static final String CP_REPORT_PREVIEWBYPDF_ALIAS = "cp_report_previewByPdf";
	public static final String CP_REPORT_PREVIEWBYPDF_NAME = "云影打印";
	/**
	 *账号密码校验
	 */
	public static final String CA_USER_VERIFYPWD_NAME = "密码校验";
	/**
	 * The key keeps camel case ("verifyPwd"), with the prefix "ca_" that no other key here uses.
	 */
	public static final String CA_USER_VERIFYPWD_ALIAS = "ca_user_verifyPwd";
	/**
	 * 设置KO标志
	 */
	public static final String CI_SERIES_UPDATEKO_NAME = "设置影像序列KO";
	public static final String CI_SERIES_UPDATEKO_ALIAS = "ci_series_updateKO";
	/**
	 * 修改报告
	 */
	public static final String CP_REPORT_EDIT_ALIAS = "cp_report_edit";
	/**
	 * This unsuffixed edit key and "cp_report_editV2" are two distinct permissions. Their display
	 * names differ only by the "新-" prefix.
	 */
	public static final String CP_REPORT_EDIT_NAME = "修改报告";
	/**
	 * 诊断中心申请单列表
	 */
	public static final String CD_DIAGNOSIS_SEND_LIST_ALIAS = "cd_diagnosis_send_list";
	public static final String CD_DIAGNOSIS_SEND_LIST_NAME = "诊断中心申请医院列表";
	/**
	 * 诊断中心接收方申请单列表
	 */
	public static final String CD_DIAGNOSIS_REC_LIST_ALIAS = "cd_diagnosis_rec_list";
	public static final String CD_DIAGNOSIS_REC_LIST_NAME = "诊断中心接收医院列表";
	/**
	 * 诊断中心接收方列表
	 */
	public static final String CD_STUDY_LIST_ALIAS = "cd_study_list";
	public static final String CD_STUDY_LIST_NAME = "诊断中心接收方列表";
	/**
	 * 诊断中心 申请单接收
	 */
	public static final String CD_STUDY_REC_ALIAS = "cd_study_rec";
	public static final String CD_STUDY_REC_NAME = "诊断中心接收";
	/**
	 * 诊断中心 检查详情
	 */
	public static final String CD_DIAGNOSIS_STUDY_GET_ALIAS = "cd_diagnosis_study_get";
	public static final String CD_DIAGNOSIS_STUDY_GET_NAME = "诊断中心检查详情";
	/**
	 * 诊断中心 多机构签发
	 */
	public static final String CD_DIAGNOSIS_STUDIES_MULTI_ISSUE_ALIAS = "cd_diagnosis_studies_multi_issue";
	/**
	 * The key is the only diagnosis-centre alias containing "multi", so the batch issue action can
	 * be found by that word.
	 */
	public static final String CD_DIAGNOSIS_STUDIES_MULTI_ISSUE_NAME = "诊断中心签发";
	/**
	 * 诊断中心接收申请方列表
	 */
	public static final String CD_DIAGNOSIS_LIST_ALIAS = "cd_diagnosis_list";
	public static final String CD_DIAGNOSIS_LIST_NAME = "诊断中心申请方列表";
	/**
	 * 诊断中心 写报告
	 */
	public static final String CD_DIAGNOSIS_RPT_WRITE_ALIAS = "cd_diagnosis_rpt_write";
	public static final String CD_DIAGNOSIS_RPT_WRITE_NAME = "诊断中心写报告";
	/**
	 * 诊断中心 保存报告
	 */
	public static final String CD_DIAGNOSIS_RPT_SAVE_ALIAS = "cd_diagnosis_rpt_save";
	public static final String CD_DIAGNOSIS_RPT_SAVE_NAME = "诊断中心保存报告";
	/**
	 * 诊断中心 查询单个详情
	 */
	public static final String CD_DIAGNOSIS_RPT_GETINFO_ALIAS = "cd_diagnosis_rpt_getinfo";
	public static final String CD_DIAGNOSIS_RPT_GETINFO_NAME = "诊断中心申请报告详情";
	/**
	 * 诊断中心 接收批量申请单
	 */
	public static final String CD_DIAGNOSI_STUDIES_MRECEIVE_ALIAS = "cd_diagnosi_studies_mreceive";
	/**
	 * Both the constant name and the alias are spelled "DIAGNOSI"/"diagnosi" without the final
	 * "s". A search for "cd_diagnosis_" will not find this key, so search for its exact text.
	 */
	public static final String CD_DIAGNOSI_STUDIES_MRECEIVE_NAME = "诊断中心批量接收";
	/**
	 * 诊断中心打印模板
	 */
	public static final String CD_DIAGNOSIS_TEMPLATE_LIST_ALIAS = "cd_diagnosis_template_list";
	public static final String CD_DIAGNOSIS_TEMPLATE_LIST_NAME = "诊断中心打印模板查询";
	/**
	 *诊断中心 获取报告详情
	 */
	public static final String CD_DIAGNOSIS_RPT_GET_ALIAS = "cd_diagnosis_rpt_get";
	public static final String CD_DIAGNOSIS_RPT_GET_NAME = "诊断中心报告详情";
	/**
	 * 诊断中心申请打印模板
	 */
	public static final String CD_DIAGNOSIS_TEMPLATE_APPLY_LIST_ALIAS = "cd_diagnosis_template_apply_list";
	public static final String CD_DIAGNOSIS_TEMPLATE_APPLY_LIST_NAME = "诊断中心申请打印模板查询";
	/**
	 * 诊断中心保存状态-作为審核报告
	 */
	public static final String CD_DIAGNOSIS_TEMPLATE_SAVE_ALIAS = "cd_diagnosis_template_save";
	/**
	 * The key says "template_save", but the display text describes saving a report during review.
	 * Code that needs this permission has to use the key as written.
	 */
	public static final String CD_DIAGNOSIS_TEMPLATE_SAVE_NAME = "诊断中心审核保存报告";
	/**
	 * 诊断中心审核报告
	 */
	public static final String CD_DIAGNOSIS_RPT_AUDIT_ALIAS = "cd_diagnosis_rpt_audit";
	public static final String CD_DIAGNOSIS_RPT_AUDIT_NAME = "诊断中心审核报告";
	/**
	 * 诊断中心 报告打印
	 */
	public static final String CD_TEMPLATE_EXPORT_REPORT_ALIAS = "cd_template_export_report";
	/**
	 * This display name is identical to the one below, while the two aliases differ. Only the
	 * aliases can serve as unique keys, since a lookup by display text would find two entries.
	 */
	public static final String CD_TEMPLATE_EXPORT_REPORT_NAME = "诊断中心报告打印";
	/**
	 * 诊断中心 报告打印-单独PDF
	 */
	public static final String CD_TEMPLATE_EXPORT_APPLY_REPORT_ALIAS = "cd_template_export_apply_report";
	/**
	 * This is the second constant carrying the same display text as the one above. It is told
	 * apart only by its alias, "cd_template_export_apply_report".
	 */
	public static final String CD_TEMPLATE_EXPORT_APPLY_REPORT_NAME = "诊断中心报告打印";
	
	/**
	 * 诊断中心 申请单申请
	 */
	public static final String CD_STUDIES_REPORT_APPLY_ALIAS = "cd_studies_report_apply";
	public static final String CD_STUDIES_REPORT_APPLY_NAME = "诊断中心申请";

	/**
	 * 电子申请单
	 */
	public static final String CP_REQUISITION_PSCS_GET_ALIAS = "cp_requisition_pscs_get";
	/**
	 * The three requisition keys share the prefix "cp_requisition_" and differ only in the middle
	 * part: "pscs", "dg", or nothing.
	 */
	public static final String CP_REQUISITION_PSCS_GET_NAME = "电子申请单";
	/**
	 * 诊断中心电子申请单
	 */
	public static final String CP_REQUISITION_DG_GET_ALIAS = "cp_requisition_dg_get";
	public static final String CP_REQUISITION_DG_GET_NAME = "诊断中心电子申请单";
	/**
	 * 患者扫一扫获取对应的参数
	 */
	public static final String CP_REQUISITION_GET_ALIAS = "cp_requisition_get";
	public static final String CP_REQUISITION_GET_NAME = "患者扫一扫获取对应的参数";
	/**
	 * 诊断中心批量申请单
	 */
	public static final String CD_DIAGNOSIS_MT_APPLY_ALIAS = "cd_diagnosis_mt_apply";
	public static final String CD_DIAGNOSIS_MT_APPLY_NAME = "诊断中心批量申请";
	/**
	 * 云影补打数字影像补交单
	 */
	public static final String CI_FEECHECK_UPDATE_ALIAS = "ci_feecheck_update";
	/**
	 * The key contains "feecheck", while the display text describes reprinting a supplementary
	 * form. Match permissions by the key, not by reading either text.
	 */
	public static final String CI_FEECHECK_UPDATE_NAME = "云影补打数字影像补交单";
	/**
	 * 医院列表
	 */
	public static final String BASE_HOSPITAL_LIST_ALIAS = "base_hospital_list";
	public static final String BASE_HOSPITAL_LIST_NAME = "医院列表";
	/**
	 * 医生分享
	 */
	public static final String CI_SHARE_VALIDATE_ALIAS = "ci_share_validate";
	public static final String CI_SHARE_VALIDATE_NAME = "医生分享校验";
	/**
	 * One doc comment covers two pairs, the validation key above and this sharing key. "ci_share"
	 * is a prefix of "ci_share_validate", so prefix matching would confuse them.
	 */
	public static final String CI_SHARE_ALIAS = "ci_share";
	/**
	 * The display name for the sharing action itself. It is distinct from the validation label
	 * declared two lines earlier.
	 */
	public static final String CI_SHARE_NAME = "医生分享";
	/**
	 * EMPI QRY BY KEY
	 */
	public static final String CE_BYQUERYKEY_ALIAS = "ce_byQueryKey";
	/**
	 * The display text mixes an English phrase with Chinese, and the alias keeps camel case
	 * ("byQueryKey").
	 */
	public static final String CE_BYQUERYKEY_NAME = "EMPI QRY BY KEY外部查询";
	/**
	 * 交换study信息
	 */
	public static final String CI_STUDY_EXCHANGE_ALIAS = "ci_study_exchange";
	public static final String CI_STUDY_EXCHANGE_NAME = "交换study信息";
	/**
	 * 地区列表获取
	 */
	public static final String BASE_AREA_LIST_ALIAS = "base_area_list";
	public static final String BASE_AREA_LIST_NAME = "地区列表";
	/**
	 * 删除数据
	 */
	public static final String CI_STUDY_DELETE_ALIAS = "ci_study_delete";
	public static final String CI_STUDY_DELETE_NAME = "删除数据";
	/**
	 * 修改患者信息
	 */
	public static final String CI_PATIENT_UPDATE_ALIAS = "ci_patient_update";
	/**
	 * The display text "修改患者信息" also appears as IMAGE_PATIENT_UPDATEDETAIL_NAME at the end of the
	 * class. Those two pairs are told apart only by their aliases.
	 */
	public static final String CI_PATIENT_UPDATE_NAME = "修改患者信息";
	/**
	 * 用户修改密码
	 */
	public static final String CU_USER_CHANGE_ALIAS = "cu_user_change";
	/**
	 * The display text contains a hyphen, like several other labels here. Code that formats labels
	 * should keep it as written.
	 */
	public static final String CU_USER_CHANGE_NAME = "用户修改-密码";
	/**
	 * 用户根据手机号修改密码
	 */
	public static final String CU_USER_CHANGEPWD_ALIAS = "cu_user_changepwd";
	/**
	 * This key, "cu_user_changepwd", starts with the text of "cu_user_change". Prefix matching
	 * would treat the two password permissions as one.
	 */
	public static final String CU_USER_CHANGEPWD_NAME = "用户根据手机号修改密码";
	/**
	 * 查询患者信息
	 */
	public static final String CI_PATIENT_GET_ALIAS = "ci_patient_get";
	public static final String CI_PATIENT_GET_NAME = "查询患者信息";
	/**
	 * 查询用户信息
	 */
	public static final String CU_USER_INFO_ALIAS = "cu_user_info";
	public static final String CU_USER_INFO_NAME = "查询用户信息";
	/**
	 * 补充患者信息
	 */
	public static final String CI_PAT_FILL_ALIAS = "ci_pat_fill";
	public static final String CI_PAT_FILL_NAME = "补充患者信息";

	/**
	 * The int codes start here; they are a separate kind of constant from the alias/name pairs.
	 * Among them, the shown values 1, 2, 3, 4, 6, 7, 8, 12, 49, 50, 51 and 52 are all distinct,
	 * and QC_DOCTOR in this block is a String, not an int.
	 */
	public static final int USER_MANAGE = 1;
	/**
	 * 数据统计
	 */
	public static final int CLOUD_IMAGE_STUDY_LIST = 2;
	/**
	 * 云影医生关注统计
	 */
	public static final int CLOUD_IMAGE_ATTENTION = 3;
	/**
	  * 云pacs检查统计
	 */
	public static final int CLOUD_PACS_STUDY_LIST = 4;
	
	/**
	 * 云pacs业务统计
	 */
	public static final int CLOUD_PACS_BUSINESS_STATISTICS=6;
	
	//诊断中心
	/**
	 * 诊断中心申请诊断
	 */
	public static final int DIAGNOSITC_CENTER_APPLY_DIAGNOSIS=7;
	/**
	 *诊断中心接收诊断
	 */
	public static final int DIAGNOSITC_CENTER_RECEIVE_DIAGNOSIS=8;
	/**
	 * 诊断中心消息推送
	 */
	public static final int DIAGNOSITC_CENTER_NOTIFICATION=52;

	/**
	 * Qc质控
	 */
	public static final String QC_DOCTOR = "qc_doctor";
	/**
	 * 系统管理
	 */
	/**
	 * 报告模板配置
	 */
	public static final  int SETTINGS_REPORT_TEMPLATES = 12;

	/**
	 * 患者信息管理
	 */
	public static final  int PATIENT_INFORMATION_MANAGER=49;
	/**
	 *公用接口
	 */
	public static final int  PUBLIC_INTERFACE=50;
	/**
	 *打印接口
	 */
	public static final int PRINT_CENTER=51;
	/**
	 *获取患者信息详情
	 */
	public static final String IMAGE_PATIENT_GETDETAIL_ALIAS = "image_patient_getDetail";
	/**
	 * This alias starts with "image_" and keeps camel case ("getDetail"), unlike the lower-case
	 * patient keys earlier in the class.
	 */
	public static final String IMAGE_PATIENT_GETDETAIL_NAME = "获取患者信息详情";
	/**
	 *修改患者信息
	 */
	public static final String IMAGE_PATIENT_UPDATEDETAIL_ALIAS = "image_patient_updateDetail";
	/**
	 * This display text equals CI_PATIENT_UPDATE_NAME, so the two constants resolve to the same
	 * label. The aliases "image_patient_updateDetail" and "ci_patient_update" are still different
	 * keys.
	 */
	public static final String IMAGE_PATIENT_UPDATEDETAIL_NAME = "修改患者信息";





}
