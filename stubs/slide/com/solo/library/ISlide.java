// Stand-in for com.solo.library (slide-to-delete rows; not served by any registry): a row that slides open.
package com.solo.library;

public interface ISlide {
    void close();
}
