/*
 * Holds a flag and two ints passed to the constructor after handing the grid and attributes to
 * BaseOption; getMinValue returns the width, getMaxValue the height.
 */
package unnamed;

public final class FixedRangeOption extends BaseOption {

  private final boolean isUseWholeViewOption;
  private final int expectWidth;
  private final int expectHeight;

  public FixedRangeOption(
      BitGrid matrix, Attribute[] attributes, boolean optionDark, int width, int height) {
    super(matrix, attributes);
    isUseWholeViewOption = optionDark;
    expectWidth = width;
    expectHeight = height;
  }

  public int getMinValue() {
    return expectWidth;
  }

  public int getMaxValue() {
    return expectHeight;
  }

  public boolean isEnabled() {
    return isUseWholeViewOption;
  }
}
