/*
 * Reads and changes only the favorite flag and timestamp of plant rows, reusing PlantDbManager's
 * row mapping and database handle.
 */
package com.galvatro.penyou.db;

import android.content.Context;
import android.database.SQLException;

import com.galvatro.penyou.dto.Plant;

import java.util.List;

public class FavoritePlantDbManager extends PlantDbManager {
	
	private static final String UPDATE_FAVORITE_SQL = " UPDATE p_plant SET favorite = ?, updated_at = ? WHERE plant_code = ? ";
	private static final String SELECT_FAVORITE_SQL = " SELECT * FROM p_plant WHERE favorite = ? ORDER BY updated_at DESC ";
	
	public FavoritePlantDbManager(Context context) {
		super(context);
	}

	/**
	 * The update runs inside a transaction. On SQLException the error is printed, the transaction
	 * is never marked successful, and endTransaction rolls it back, so the caller sees no failure.
	 */
	public void updateFavorite(Plant plant){
		database.beginTransaction();
		try {
			database.execSQL(UPDATE_FAVORITE_SQL, new Object[]{plant.isFavorite(), plant.getUpdatedAt(), plant.getPlantCode()});
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * true is bound as "1" and false as "0". Rows come back most recently updated first.
	 */
	public List<Plant> getFavorites(boolean favorite){
		return cursorToList(database.rawQuery(SELECT_FAVORITE_SQL, new String[]{String.valueOf(favorite ? 1 : 0)}));
	}
	
}
