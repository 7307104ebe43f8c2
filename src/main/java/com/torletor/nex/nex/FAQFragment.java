/*
 * Builds an FAQ screen in which tapping any of thirteen question TextViews shows or hides its
 * answer directly below it. onCreateView inflates the layout and keeps the question container.
 * Each handleQuestionN then attaches a click listener that passes N. handleAnswersVisibility uses
 * the question's view tag to choose between inserting a freshly built answer TextView right after
 * the question and removing the view at that position. Answer text comes from a switch on the same
 * number, so the question view, its number and its answer must stay matched across those places.
 * The back arrow pops the fragment back stack.
 */
package com.torletor.nex.nex;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FAQFragment extends Fragment {

    /**
     * Kept as a field so that the handleQuestionN methods, called after inflation, can find their
     * views in it.
     */
    View view;
    /**
     * Holds the questions and any open answers as sibling children; answers are inserted into and
     * removed from this layout by index.
     */
    private LinearLayout questionaireLinLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_faq, container, false);
        ImageView backBtn = (ImageView) view.findViewById(R.id.faqBack);
        questionaireLinLayout = (LinearLayout) view.findViewById(R.id.questionaireLinLayout);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top entry of the fragment back stack; this leaves the screen only if
                // the transaction that showed it was added to the back stack.
                getFragmentManager().popBackStack();
            }
        });
        // Each call binds one question. If a qNtxtvw id were missing from fragment_faq,
        // findViewById would return null and setOnClickListener would throw here.
        handleQuestion1();
        handleQuestion2();
        handleQuestion3();
        handleQuestion4();
        handleQuestion5();
        handleQuestion6();
        handleQuestion7();
        handleQuestion8();
        handleQuestion9();
        handleQuestion10();
        handleQuestion11();
        handleQuestion12();
        handleQuestion13();
        // Returned after all thirteen listeners are attached, so every question responds as soon
        // as the screen is shown.
        return view;
    }

    /**
     * All thirteen methods share this shape: look up qNtxtvw and, on click, pass it with N. The
     * local is named q1txtvw in every one of them.
     */
    private void handleQuestion13() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q13txtvw);
        // The view is captured as final so the anonymous listener can hand it to
        // handleAnswersVisibility when tapped.
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 13 selects the last case in getTextForQuestion; adding a question means a new
                // view id, a new handler like this one and a new case there.
                handleAnswersVisibility(q1txtvw , 13);
            }
        });
    }

    /**
     * Binds q12txtvw to answer 12; the pattern is the same as above.
     */
    private void handleQuestion12() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q12txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 12);
            }
        });
    }

    private void handleQuestion11() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q11txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 11);
            }
        });
    }

    private void handleQuestion10() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q10txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 10);
            }
        });
    }

    private void handleQuestion9() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q9txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 9);
            }
        });
    }

    private void handleQuestion8() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q8txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 8);
            }
        });
    }

    private void handleQuestion7() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q7txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 7);
            }
        });
    }

    private void handleQuestion6() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q6txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw , 6);
            }
        });
    }

    private void handleQuestion5() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q5txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw, 5);
            }
        });
    }

    private void handleQuestion4() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q4txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw, 4);
            }
        });
    }

    private void handleQuestion3() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q3txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw, 3);
            }
        });
    }

    private void handleQuestion2() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q2txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAnswersVisibility(q1txtvw, 2);
            }
        });
    }

    /**
     * First question; number 1 selects the longest answer text, in case 1.
     */
    private void handleQuestion1() {
        final TextView q1txtvw = (TextView) view.findViewById(R.id.q1txtvw);
        q1txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number passed here, not the view's position, decides which answer text
                // appears.
                handleAnswersVisibility(q1txtvw, 1);
            }
        });
    }

    private void handleAnswersVisibility(TextView questionView , int answerNumber) {
        // Looked up on every tap, because open answers above this question shift its index. For
        // example, with question 1 at index 0 and question 2 at index 1, opening answer 1 inserts
        // at index 1 and moves question 2 to index 2.
        int questionChildIndex = questionaireLinLayout.indexOfChild(questionView);
        // The tag starts null, so the first tap takes the else branch and shows the answer. The ==
        // check matches because both tags are the same string literal, which Java interns.
        if(questionView.getTag()=="SHOWING") {
            questionView.setTag("NOT_SHOWING");
            // Relies on the answer having been inserted at index + 1 and on nothing having been
            // placed between the question and its answer since.
            questionaireLinLayout.removeViewAt(questionChildIndex + 1);
        }
        else {
            // The tag is flipped before the view is added, so the next tap on this question
            // removes it.
            questionView.setTag("SHOWING");
            CreatTextViewAnswer(answerNumber , questionChildIndex);
        }
    }
    private void CreatTextViewAnswer(int answerNumber , int questionChildIndex) {
        // A new view is built on every show, and removal discards it, so nothing is reused between
        // taps.
        TextView answerTxtVW = new TextView(getContext());
        answerTxtVW.setTextColor(Color.BLACK);
        answerTxtVW.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // Loads the font from assets each time an answer opens; getContext must be non-null, which
        // holds while the fragment is attached and receiving clicks.
        answerTxtVW.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontstyles/montserrat-medium.ttf"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels: 30 left, 10 top, 20 right and 10 bottom, not scaled for screen
        // density.
        params.setMargins(30,10,20,10);
        answerTxtVW.setLayoutParams(params);
        String answerText = getTextForQuestion(answerNumber);
        answerTxtVW.setText(answerText);
        // Inserting at questionChildIndex + 1 places the answer directly below its question and
        // pushes every later child down by one.
        questionaireLinLayout.addView(answerTxtVW , questionChildIndex + 1);
    }
    private String getTextForQuestion(int questionNumber) {
        // Numbers outside 1 to 13 fall to default and return this empty string, which would give
        // an empty answer view.
        String textString = "";
        switch (questionNumber) {
            case 1:
                // Within the answers, "\n\n" separates paragraphs and "\t" follows each lettered
                // label so that list items line up.
                textString = "Balloon is an app to share, discover and express through photo-stories. These photo-stories can be around humor, travel, food, art, design, movies, fashion, style, books, poetry, puzzles, quizzes, comics, music, personal life stories, opinions, gossips or just anything which you feel like sharing.\n\n" +
                        "Balloon has currently six categories namely:\n\n" +
                        "a)\tFunny – anything and everything funny\n" +
                        "b)\tPop Culture – anything and everything around movies, books, music, celebrities, TV \n" +
                        "shows, Web shows\n" +
                        "c)\tArt, design & photography – anything and everything around art, design and \n" +
                        "photography\n" +
                        "d)\tFood, travel & lifestyle – anything and everything around food, travel, fashion,  \n" +
                        "homes, cars, nightlife \n" +
                        "e)\tPoetry, thoughts & stories – anything and everything around words, poetry, ideas, \n" +
                        "opinions, stories; use pictures if you can\n" +
                        "f)\tSomething different - anything and everything not falling in above categories. No \n" +
                        "NSFW content allowed. \n\n" +
                        "To switch between categories, you have to DOWN SWIPE a card.\n\n" +
                        "Just like Tinder, if you like a card on Balloon you Swipe it RIGHT\n" +
                        "if you don’t like a card you Swipe it LEFT\n" +
                        "if you like a card very much you Swipe it UP.\n\n" +
                        "Balloon is about freedom. On Balloon everyone follows everyone else. On Balloon your reach is unlimited.\n";
                break;
            case 2:
                // String concatenation only splits the source lines; the text wraps to the view's
                // width when shown.
                textString = "Oh anything! From the weird selfies you take to the memes that make you go ROFL. Your travel stories, your talents or your 2 a.m thoughts. " +
                        "You can post about movies you watch; books you like or celebrities you follow. Okay so there is a longggggg list, but to put it simply ANYTHING!  \n\n" +
                        "No NSFW content please.\n";
                break;
            case 3:
                textString = "a)\tUse the tools in the app like text & emojis to convey yourself better. \n" +
                        "b)\tTry to use limited text and more pictures unless you are sharing something like a poem or an opinion etc. \n" +
                        "c)\tUse easy language so that more people can understand what you are trying to say. \n" +
                        "d)\tIf you happen to share a long piece of text, split it in multiple screens in the same card. \n" +
                        "e)\tFaces capture attention – keep that in mind, so try to include faces in your stories. \n" +
                        "f)\tBe real. Be respectful. Foster friendship and creativity.\n";
                break;
            case 4:
                textString = "Anyone can see what you post. Balloon is by default public.";
                break;
            case 5:
                textString = "Well this is a good question. As you might have noticed Balloon is all about discovery. Freedom is what defines Balloon. We want to give you an ability to " +
                        "share with everyone else without being limited by number of followers, subscribers, marketing dollars or anything. Only the content you share should matter. " +
                        "The more likable your content is the more people it will reach, that’s how the Balloon algorithm works. No bullshit. You can think of it like everyone on Balloon is following you and " +
                        "vice-versa.";
                break;
            case 6:
                textString = "No you won’t that’s the beauty of Balloon. It learns you better, your dislikes and your likes. You will see only what you are most likely to love.";
                break;
            case 7:
                textString = "Don’t worry Balloon doesn’t share any personal information. We have an option for your profile picture, bio and username; that’s all one can see nothing else. Of course what you post can be discovered by anyone.";
                break;
            case 8:
                textString = "On swiping a card, you can see the next card and so on, basically SWIPE to DISCOVER.\n"+
                        "If you don’t like a card, make sure you swipe it LEFT (NAAH).\n"+
                        "If you like a card a lot, make sure you swipe it UP (AWESOME).\n"+
                        "You can swipe a card right in all other cases (YAY).\n\n"+
                        "We give you this freedom to communicate to the creator what you feel about the card by simple swipes, use it.\n";
                break;
            case 9:
                textString = "You can comment on a card by double tapping on it. Basically whenever you want to flip a card you double tap it.";
                break;
            case 10:
                // Lists the same six categories as answer 1, in shorter form; the two lists are
                // separate literals and must be changed together.
                textString = "On swiping down a card you can explore various categories. Currently we have 6 categories on Balloon: -\n"+
                        "a)\tFunny\n"+
                        "b)\tPop culture\n"+
                        "c)\tArt, photography and design\n"+
                        "d)\tFood, travel and lifestyle\n"+
                        "e)\tPoetry, thoughts and stories\n"+
                        "f)\tSomething different\n";
                break;
            case 11:
                textString = "You can bookmark a card by clicking on the bookmark icon on the top right of a card.\n"+
                        "You can access your bookmarks under the bookmarks tab in your profile.\n";
                break;
            case 12:
                textString = "You can share a card by clicking on the share icon at the top right corner of a card.";
                break;
            case 13:
                textString = "We are glad you feel so. We are new and trying our best, maybe wait for some time. Or write us in feedback so that we know you really want it. Please do write otherwise as well, we would love to hear from you \uf04a ";
                break;
            // Reached only for numbers the handlers never pass, since they use 1 to 13.
            default: break;
        }
        return textString;
    }
}
