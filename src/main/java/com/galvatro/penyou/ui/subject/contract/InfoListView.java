package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.dto.Info;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface InfoListView extends BaseView{

    /**
     * Each batch of infos comes with a state code and the until value it was asked for.
     */
    public void showInfos(int state, List<Info> infos, String until);
}
