/* Stand-in for the Yulefu SDK's promotion; the stand-in SDK has none to offer. */
package cn.yulefu.billing.bean;

public class PromotionBean {
	private String title;
	private String content;
	private boolean canShow;

	public boolean isCanShow() {
		return canShow;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void saveShowType() {
		canShow = false;
	}
}
