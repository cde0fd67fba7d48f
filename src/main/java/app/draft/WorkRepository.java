package app.draft;

import com.lanvaza.model.Work;

/**
 * 文件Repository
 */
public interface WorkRepository extends BaseRepository<Work> {

    /**
     * 通过文件的id找到对应文件。
     *
     * @param workId 文件的id
     * @return 对应的文件或null
     */
    Work findWork(String workId);

    /**
     * 通过文件id删除对应文件。
     *
     * @param workId 文件的id
     */
    void deleteWork(String workId);

    /**
     * 归档指定文件。
     *
     * @param workId 文件的id
     */
    void archiveWork(String workId);

    void saveWork(Work work);
}
