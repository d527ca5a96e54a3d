/*
 * Keeps the plant catalogue table: bulk or single inserts, deletes, and lookups by id, by code, by
 * a list of codes and by keyword, each mapped back through cursorToPlant. Bulk inserts replace
 * rows by id while carrying the user's favorite flag and updated_at over from the stored row.
 * FavoritePlantDbManager builds on this class to work with those two columns, which the insert
 * here never writes.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.galvatro.penyou.dto.Plant;

import java.util.ArrayList;
import java.util.List;

public class PlantDbManager extends BaseDbManager {

	/**
	 * Shared by the single-code and multi-code lookups, so both return rows in descending code
	 * order.
	 */
	private static final String ORDER_BY_CODE_SQL = " ORDER BY plant_code DESC ";

	private static final String SELECT_BY_ID_SQL = " SELECT * FROM P_PLANT WHERE ID = ? ";
	private static final String SELECT_BY_CODE_SQL = " SELECT * FROM P_PLANT WHERE PLANT_CODE = ? " + ORDER_BY_CODE_SQL;
	/**
	 * Incomplete on its own: getByCodes appends the placeholders, the closing parenthesis and the
	 * ordering.
	 */
	private static final String SELECT_BY_CODES_PREFIX_SQL = " SELECT * FROM P_PLANT WHERE PLANT_CODE IN ( ";	
	private static final String SEARCH_SQL = " SELECT * FROM P_PLANT WHERE NAME LIKE ? OR ALIASES LIKE ? OR LATIN_NAME LIKE ? ";
	private static final String INSERT_SQL = 
		"INSERT INTO p_plant "+
		"(id, plant_code, name, latin_name, alias, aliases, cover, status)" +
		"VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String DELETE_BY_ID_SQL = "  DELETE FROM p_plant WHERE ID = ?  ";
	private static final String KEEP_FAVORITE_SQL = " UPDATE p_plant SET favorite = ?, updated_at = ? WHERE ID = ? ";

	private static final String COUNT_SQL = " SELECT COUNT(*) FROM P_PLANT  ";

	@Override
	protected Object toEntity(Cursor cursor) {
		return cursorToPlant(cursor);
	}
	
	@Override
	public void save(Object o) {
		this.insertPlant((Plant) o);
	}
	
	@Override
	public Object findById(String id) {
		return this.getById(id);
	}
	
	public PlantDbManager(Context context){
		init(context);
	}
	
	/**
	 * Each list element must be a Plant with a non-null latin name. Single quotes in that name are
	 * turned into double quotes before the insert.
	 */
	@Override
	protected void insertList(List list) throws SQLException {
		Plant plant = null;
		for (Object object : list) {
			plant = (Plant) object;
			if(plant.getLatinName().indexOf("'") != -1){
				plant.setLatinName(plant.getLatinName().replace("'", "\""));
			}
			// The delete makes each insert replace the row with the same id. The insert omits
			// favorite and updated_at, so a replaced row gets back the user's values from before.
			Plant stored = getById(plant.getId());
			this.deleteById(plant.getId());
			insertPlant(plant);
			if (stored != null) {
				execSql(KEEP_FAVORITE_SQL, stored.isFavorite(), stored.getUpdatedAt(), plant.getId());
			}
		}
	}

	public void insertPlant(Plant plant) {
		execSql(
			INSERT_SQL, 
			plant.getId(), plant.getPlantCode(), plant.getName(), plant.getLatinName(),
			plant.getAlias(), plant.getAliases(), plant.getCover(), plant.getStatus()
		);
	}
	
	@Override
	public void deleteById(String id){
		execSql(DELETE_BY_ID_SQL, new Object[]{id});
	}
	
	/**
	 * Null or blank ids return null without running a query. The id is trimmed before the lookup.
	 */
	public Plant getById(String id){
		Plant plant = null;
		if(id != null && !id.trim().equals("")){
			Cursor cursor = this.database.rawQuery(SELECT_BY_ID_SQL, new String[]{id.trim()});
			if(cursor.moveToFirst())
				plant = cursorToPlant(cursor);
			cursor.close();
		}
		return plant;
	}
	
	/**
	 * Every code is bound as an argument, so the built SQL must hold exactly one placeholder per
	 * code. Null or empty input yields an empty list without building an "IN ()" query.
	 */
	public List<Plant> getByCodes(List<String> codeList){
		List<Plant> plants = null;
		if(codeList == null || codeList.size() == 0){
			plants = new ArrayList<Plant>();
		}else{
			String[] codes = codeList.toArray(new String[codeList.size()]);
			StringBuilder sb = new StringBuilder(SELECT_BY_CODES_PREFIX_SQL);
			String sql = appendPlaceholders(sb, codeList.size()).append(ORDER_BY_CODE_SQL).toString();
			Cursor cursor = database.rawQuery(sql, codes);
			plants = cursorToList(cursor);
		}
		return plants;
	}
	
	/**
	 * A code of only spaces passes this check and is then looked up as an empty string.
	 */
	public Plant getByCode(String code){
		if(code == null || code.equals("")){
			return null;
		}
		Cursor cursor = database.rawQuery(SELECT_BY_CODE_SQL, new String[]{code.trim()});
		Plant plant = cursor.moveToFirst() ? cursorToPlant(cursor) : null;
		cursor.close();
		return plant;
	}
	
	/**
	 * Matches the keyword anywhere in name, aliases or latin name: "rose" becomes "%rose%", bound
	 * once per column. A % or _ inside the keyword acts as a LIKE wildcard.
	 */
	public List<Plant> searchPlants(String keyword){
		List<Plant> plants = null;
		if(keyword == null || keyword.trim().equals("")){
			plants = new ArrayList<Plant>();
		}else{
			StringBuilder sb = new StringBuilder();
			sb.append("%").append(keyword.trim()).append("%");
			plants = cursorToList(this.database.rawQuery(
				SEARCH_SQL, 
				new String[]{ sb.toString(), sb.toString(), sb.toString() }
			));
		}
		return plants;
	}
	
	@Override
	public int count(){
		return countQuery(COUNT_SQL);
	}
	
	/**
	 * Columns are read by name. favorite becomes true for any stored value above zero.
	 */
	protected Plant cursorToPlant(Cursor cursor){
		Plant plant = new Plant();
		plant.setId(cursor.getString(cursor.getColumnIndex("id")));
		plant.setPlantCode(cursor.getString(cursor.getColumnIndex("plant_code")));
		plant.setName(cursor.getString(cursor.getColumnIndex("name")));
		plant.setLatinName(cursor.getString(cursor.getColumnIndex("latin_name")));
		plant.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
		plant.setAliases(cursor.getString(cursor.getColumnIndex("aliases")));
		plant.setCover(cursor.getString(cursor.getColumnIndex("cover")));
		plant.setStatus(cursor.getString(cursor.getColumnIndex("status")));
		plant.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) > 0);
		plant.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		return plant;
	}

}
