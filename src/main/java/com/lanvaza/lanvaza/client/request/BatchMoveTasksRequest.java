package com.lanvaza.lanvaza.client.request;

/**
 * Holds the tasks to move and the stage they go to. Both stay null until set, and the array is
 * kept by reference, not copied.
 */
public class BatchMoveTasksRequest {
	private String[] _taskIds;

	private String _newStageId;

	/**
	 * Default constructor 

	 */
	public BatchMoveTasksRequest() {
		super();
	}

	/**
	 * @return the _taskIds
	 */
	public String[] get_taskIds() {
		return _taskIds;
	}

	/**
	 * @param _taskIds the _taskIds to set
	 */
	public void set_taskIds(String[] _taskIds) {
		this._taskIds = _taskIds;
	}

	/**
	 * @return the _newStageId
	 */
	public String get_newStageId() {
		return _newStageId;
	}

	/**
	 * @param _newStageId the _newStageId to set
	 */
	public void set_newStageId(String _newStageId) {
		this._newStageId = _newStageId;
	}

}
