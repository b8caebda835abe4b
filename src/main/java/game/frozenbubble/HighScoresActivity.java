package game.frozenbubble;

import store.BasAct;

public class HighScoresActivity extends BasAct {
}
