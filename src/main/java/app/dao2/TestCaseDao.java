/*
 * Declares Room operations on the `testCase` table keyed by id: insert-or-replace, a one-shot
 * lookup, a Flowable lookup that Room re-emits when the table changes, and delete by id.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.TestCase2;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TestCaseDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(TestCase2... testCase2);

  @Query("SELECT * FROM testCase Where id = :testCaseId")
  Flowable<List<TestCase2>> observeById(String testCaseId);

  @Query("SELECT * FROM testCase Where id = :testCaseId ")
  TestCase2 get(String testCaseId);

  @Query("DELETE FROM testCase WHERE id = :testCaseId")
  void deleteById(String testCaseId);

}
