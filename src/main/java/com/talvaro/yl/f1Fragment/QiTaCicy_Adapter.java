/*
 * Lists the cities of one entry of a QuYuModel's getObj1() list, with the entry chosen by an index
 * given at construction. Rows are inflated once and their holder is kept in the view tag for
 * reuse.
 */
package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.QuYuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class QiTaCicy_Adapter extends BaseAdapter {
    private QuYuModel quYuModel;
    /**
     * Index into getObj1(), fixed for the adapter's lifetime, so showing another entry needs a new
     * adapter. It must be in range, or getCount and getItem throw IndexOutOfBoundsException.
     */
    private int selectedCout;

    public QiTaCicy_Adapter(QuYuModel quYuModel, int selectedCout) {
        this.quYuModel = quYuModel;
        this.selectedCout = selectedCout;
    }

    @Override
    public int getCount() {
        if (quYuModel == null) {
            return 0;
        } else {
            // The count is the size of the selected entry's city list. For example, selectedCout 2
            // counts the cities of the third entry.
            return quYuModel.getObj1().get(selectedCout).getCities().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return quYuModel.getObj1().get(selectedCout).getCities().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHodel holde = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);

            holde.san_si_ji_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(holde);
        }
        ViewHodel holde = (ViewHodel) convertView.getTag();
        holde.san_si_ji_tv_name.setText(quYuModel.getObj1().get(selectedCout).getCities().get(position));
        return convertView;
    }

    private class ViewHodel {
        TextView san_si_ji_tv_name;
    }
}
