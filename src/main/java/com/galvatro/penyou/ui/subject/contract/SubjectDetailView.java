/*
 * Marks a subject detail view; it adds nothing to BaseView.
 */
package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.ui.base.BaseView;

public interface SubjectDetailView extends BaseView{
}
