/* Stand-in for the Yulefu SDK's billing result; the project reads nothing from it. */
package cn.yulefu.billing.bean;

public class BillingResultBean {
}
