/*
 * ErrorConsumer whose onErrorHandled hook closes the screen of the given ProjectMemberPresenter
 * through that class's package-level view accessor.
 */
package com.lanvaza.lanvaza.account;

import lanvaza.error.ErrorConsumer;

class ErrorFinisher extends ErrorConsumer {
    final ProjectMemberPresenter presenter;

    ErrorFinisher(ProjectMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorHandled() {
        ProjectMemberPresenter.getView(presenter).finish();
    }
}
