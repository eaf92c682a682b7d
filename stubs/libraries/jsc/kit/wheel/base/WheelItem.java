/*
 * Stand-in for the wheel picker library, which no package registry serves: one entry of a wheel.
 */
package jsc.kit.wheel.base;

public class WheelItem {
    private final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }
}
