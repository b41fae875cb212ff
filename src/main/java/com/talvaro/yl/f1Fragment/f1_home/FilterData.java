package com.talvaro.yl.f1Fragment.f1_home;

import java.io.Serializable;

/**
 * The data a filter bar is set up with (FilterView and its kin keep it; the callers hand in null).
 */
public class FilterData implements Serializable {
}
