/*
 * Declares the callbacks a subject list view gets for subjects, tags and errors, and for switching
 * between loading and content.
 */
package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface SubjectListView extends BaseView{
	public void showSubjects(List<Subject> subjects);
	public void showError();
	public void showTags(List<String> tags);
	public void showLoading();
	public void showContent();
}
