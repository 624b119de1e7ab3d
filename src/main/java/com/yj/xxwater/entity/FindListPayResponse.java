package com.yj.xxwater.entity;

import com.yj.xxwater.ui.adapter.Expandable;

import java.util.List;

/**
 * One payment from the findListPay reply; its lines come as JSON text in info.
 */
public class FindListPayResponse implements Expandable<FindListPayResponse.Info> {
    public String typename;
    public float amounts;
    public String info;
    public List<Info> _info;

    @Override
    public Info getChild(int childPosition) {
        return _info.get(childPosition);
    }

    @Override
    public int getChildrenCount() {
        return _info == null ? 0 : _info.size();
    }

    public static class Info {
        public String code;
        public String name;
        public String sj;
        public float amount;
    }
}
