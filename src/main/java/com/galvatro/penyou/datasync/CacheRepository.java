/*
 * Puts the local database managers behind one lazily created singleton, so callers pass a Context
 * on every call instead of holding managers themselves. Subject calls go through the
 * SubjectDbManager singleton, while usage and plant calls build a new manager each time. After a
 * successful fetch, SubjectSaveTask calls clearSubjects and then saveSubjects to replace the
 * cached subject list.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.db.DefaultDbManager;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.db.SubjectDbManager;
import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.dto.Usage;
import com.galvatro.penyou.dto.UsageConditioinListItem;

import java.util.ArrayList;
import java.util.List;

public class CacheRepository {

    private static CacheRepository instance;

    private CacheRepository() {
    }

    public static CacheRepository getInstance() {
        if (instance == null) {
            instance = new CacheRepository();
        }

        return instance;
    }

    /**
     * Only calls DefaultDbManager.getInstance for whatever that does on first use; the returned
     * instance is not kept here.
     */
    public void initDatabase(Context context) {
        DefaultDbManager.getInstance(context);
    }

    public void closeDatabase(Context context) {
        DefaultDbManager.getInstance(context).close();
    }

    public List<Subject> getSubjects(Context context) {
        SubjectDbManager subjectDb = SubjectDbManager.getInstance(context);
        return subjectDb.findAllSubjects();
    }

    public void saveSubjects(Context context, List<Subject> subjects) {
        SubjectDbManager subjectDb = SubjectDbManager.getInstance(context);
        subjectDb.saveAll(subjects);
    }

    public void clearSubjects(Context context) {
        SubjectDbManager subjectDb = SubjectDbManager.getInstance(context);
        subjectDb.deleteAll();
    }

    public int getSubjectCount(Context context) {
        SubjectDbManager subjectDb = SubjectDbManager.getInstance(context);
        return subjectDb.countSubjects();
    }

    public List<Usage> getUsages(Context context, String categoryId) {
        UsageDbManager usageDb = new UsageDbManager(context);
        return usageDb.findByParentId(categoryId);
    }

    /**
     * Builds a two-level list: the usages whose parent is categoryId become titles, and each
     * title's children are looked up by that title's id. With three titles this runs four queries,
     * one for the titles and one per title. With no titles it returns an empty list.
     */
    public List<UsageConditioinListItem> getUsageConditionItems(Context context, String categoryId) {
        UsageDbManager usageDb = new UsageDbManager(context);

        List<Usage> titleUsages = usageDb.findByParentId(categoryId);
        List<UsageConditioinListItem> usageItems = new ArrayList<UsageConditioinListItem>();

        for (int i = 0; i < titleUsages.size(); i++) {
            UsageConditioinListItem usageItem = new UsageConditioinListItem();
            Usage titleUsage = titleUsages.get(i);
            List<Usage> usages = usageDb.findByParentId(titleUsage.getId());

            usageItem.setTitleUsage(titleUsage);
            usageItem.setUsages(usages);
            usageItems.add(usageItem);
        }

        return usageItems;
    }

    /**
     * The list is passed to getByCodes, so it must hold plant codes whatever the method name says.
     */
    public List<Plant> getPlantsByNames(Context context, List<String> codes) {
        PlantDbManager plantDb = new PlantDbManager(context);
        return plantDb.getByCodes(codes);
    }
}
