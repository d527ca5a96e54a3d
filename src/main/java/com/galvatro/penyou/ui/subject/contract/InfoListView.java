package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.dto.Info;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface InfoListView extends BaseView{

    /**
     * Each batch of infos comes with an int lastTime and a date string.
     */
    public void showInfos(int lastTime, List<Info> infos, String date);
}
