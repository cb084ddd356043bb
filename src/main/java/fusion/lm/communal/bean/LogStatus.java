/*
 * An empty subclass that adds nothing to the base result fields.
 */
package fusion.lm.communal.bean;

public class LogStatus extends BaseResultInfo {
}
