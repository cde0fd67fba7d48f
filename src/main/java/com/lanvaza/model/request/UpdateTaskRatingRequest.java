/*
 * Request body holding one integer rating, fixed at construction and readable through getRating.
 */
package com.lanvaza.model.request;

public class UpdateTaskRatingRequest {

    private int rating;

    public UpdateTaskRatingRequest(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }
}
