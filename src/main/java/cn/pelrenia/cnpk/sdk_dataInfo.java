package cn.pelrenia.cnpk;

/**
 * Settings of the SDKs. The pay-code arrays hold one entry per pay point and are read 1-based
 * (pay point n is entry n-1). All values are placeholders until the channel's codes are known.
 */
public class sdk_dataInfo {
	/**
	 * Pay point 2 reads entry 1 of each array: "YLF002" for Yulefu and "002" for GameInterface,
	 * the codes GameCallsTest expects for startPay(2).
	 */
	public static String[] szYLFPayCode = { "YLF001", "YLF002", "YLF003", "YLF004", "YLF005" };
	public static String[] szGBPayCode = { "001", "002", "003", "004", "005" };

	public String game_name = "YOUR_GAME_NAME";
	public String ylf_sdk_ShuaShuaNumber = "YOUR_SERVICE_PHONE";
	public String product_code = "YOUR_PRODUCT_CODE";
	public String version_code = "1";
	public String channel_code = "YOUR_CHANNEL_CODE";
	public String API_KEY = "YOUR_API_KEY";
	public String sub_channel_code = "YOUR_SUB_CHANNEL_CODE";
	public String feature_code = "YOUR_FEATURE_CODE";
	public String feature_version = "1";
	public boolean isUseParentMode = false;
	public boolean is_allow_expand_data_value = true;
}
