/* Stand-in for the JBuilder layout library (com.borland.jbcl.layout), which no registry serves:
   an absolute layout that puts each child at its XYConstraints. The container's preferred size is
   the one set with setWidth and setHeight, else the box holding every child. */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  private static final XYConstraints PREFERRED_AT_ORIGIN = new XYConstraints(0, 0, -1, -1);

  private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();
  private int width;
  private int height;

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof XYConstraints)
      constraints.put(comp, (XYConstraints) constraint);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent) {
    int w = 0;
    int h = 0;
    for (Component comp : parent.getComponents()) {
      Rectangle r = bounds(comp);
      w = Math.max(w, r.x + r.width);
      h = Math.max(h, r.y + r.height);
    }
    Insets insets = parent.getInsets();
    return new Dimension((width > 0 ? width : w) + insets.left + insets.right,
        (height > 0 ? height : h) + insets.top + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    for (Component comp : parent.getComponents()) {
      Rectangle r = bounds(comp);
      r.translate(insets.left, insets.top);
      comp.setBounds(r);
    }
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }

  /** A child's place; one added without constraints sits at the origin. */
  private Rectangle bounds(Component comp) {
    XYConstraints c = constraints.getOrDefault(comp, PREFERRED_AT_ORIGIN);
    Dimension pref = c.width <= 0 || c.height <= 0 ? comp.getPreferredSize() : null;
    return new Rectangle(c.x, c.y, c.width <= 0 ? pref.width : c.width, c.height <= 0 ? pref.height : c.height);
  }
}
