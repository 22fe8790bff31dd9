/*
 * Models the feedback screen's three display states as immutable subclasses, each answering which
 * widgets to show, whether the keyboard is up and which animation to play. FeedbackPresenter
 * starts in NoRatingSelectedState, moves to RatingSelectedWithKeyboardState when a star is tapped
 * and to RatingSelectedWithoutKeyboardState when the keyboard closes, then hands each new state to
 * FeedbackView.changeStateTo.
 */
package com.dalnotor.feature.feedback.presentation;

import com.daimajia.androidanimations.library.Techniques;

/**
 * This class describes each state of {@link FeedbackPresenter}
 */
public abstract class FeedbackScreenState {

    /**
     * Only the keyboard-less state shows the skip button.
     */
    public abstract boolean requiresSkipButton();

    public abstract boolean requiresTransitionAnimation();

    public abstract TransitionAnimation transitionAnimation();

    public abstract boolean requiresChipsMenu();

    public abstract boolean requiresCommentInputField();

    /**
     * Drives FeedbackPresenter.onCloseKeyboard: only a state returning true moves to the
     * keyboard-less state; otherwise closing finishes the screen or shakes the stars.
     */
    public abstract boolean requiresKeyboard();

    /**
     * Returns the number of stars, which are selected.
     *
     * @return number in range from 0 to 5
     */
    public abstract int rating();

    /**
     * In this state no stars are selected. So we can't see skip button, and other elements
     */
    public static class NoRatingSelectedState extends FeedbackScreenState {

        @Override
        public boolean requiresSkipButton() {
            return false;
        }

        @Override
        public boolean requiresTransitionAnimation() {
            return false;
        }

        @Override
        public TransitionAnimation transitionAnimation() {
            return TransitionAnimation.NONE;
        }

        @Override
        public boolean requiresChipsMenu() {
            return false;
        }

        @Override
        public boolean requiresCommentInputField() {
            return false;
        }

        @Override
        public boolean requiresKeyboard() {
            return false;
        }

        @Override
        public int rating() {
            // Fixed at 0, which FeedbackPresenter reads as no selection and answers with a star
            // shake.
            return 0;
        }
    }

    /**
     * In this state a rating is selected and the keyboard is shown.
     */
    public static class RatingSelectedWithKeyboardState extends FeedbackScreenState {
        public final int rating;
        /**
         * False when the previous state already had the keyboard up, so tapping another star does
         * not replay the transition.
         */
        public final boolean requiresTransitionAnimation;

        /**
         * rating is stored unchecked; FeedbackPresenter passes the tapped star index straight
         * through.
         */
        public RatingSelectedWithKeyboardState(int rating, boolean requiresTransitionAnimation) {
            this.rating = rating;
            this.requiresTransitionAnimation = requiresTransitionAnimation;
        }

        @Override
        public boolean requiresSkipButton() {
            return false;
        }

        @Override
        public boolean requiresTransitionAnimation() {
            return requiresTransitionAnimation;
        }

        @Override
        public TransitionAnimation transitionAnimation() {
            return TransitionAnimation.UP;
        }

        @Override
        public boolean requiresChipsMenu() {
            // Chips show for low ratings only: a rating of 3 shows them, 4 hides them.
            return rating <= 3;
        }

        @Override
        public boolean requiresCommentInputField() {
            return true;
        }

        @Override
        public boolean requiresKeyboard() {
            return true;
        }

        @Override
        public int rating() {
            return rating;
        }
    }

    /**
     * Same as the state with keyboard, but the keyboard is hidden.
     */
    public static class RatingSelectedWithoutKeyboardState extends FeedbackScreenState {

        public final int rating;

        public RatingSelectedWithoutKeyboardState(int rating) {
            this.rating = rating;
        }

        @Override
        public boolean requiresSkipButton() {
            return true;
        }

        @Override
        public boolean requiresTransitionAnimation() {
            return true;
        }

        @Override
        public TransitionAnimation transitionAnimation() {
            // Slides back down, undoing the UP transition played when the keyboard opened.
            return TransitionAnimation.DOWN;
        }

        @Override
        public boolean requiresChipsMenu() {
            // Same threshold as the keyboard state, so the chips stay put when the keyboard
            // closes.
            return rating <= 3;
        }

        @Override
        public boolean requiresCommentInputField() {
            return true;
        }

        @Override
        public boolean requiresKeyboard() {
            return false;
        }

        @Override
        public int rating() {
            return rating;
        }
    }

    /**
     * Defines configuration of transition animation
     */
    public enum TransitionAnimation {
        /**
         * Slides the content out upward over 800 while shrinking from full to 0.9 scale; DOWN
         * reverses this in 300.
         */
        UP(Techniques.SlideOutUp, 800, 1.0f, 0.9f),
        DOWN(Techniques.SlideInDown, 300, 0.9f, 1.0f),
        /**
         * No technique is set, so anything playing this animation must handle a null
         * transitionTechniques.
         */
        NONE(null, 0, 0f, 0f);

        public final Techniques transitionTechniques;
        public final int duration;
        public final float startScale;
        public final float endScale;

        TransitionAnimation(Techniques transitionTechniques,
                            int duration,
                            float startScale,
                            float endScale) {
            this.transitionTechniques = transitionTechniques;
            this.duration = duration;
            this.startScale = startScale;
            this.endScale = endScale;
        }
    }
}
