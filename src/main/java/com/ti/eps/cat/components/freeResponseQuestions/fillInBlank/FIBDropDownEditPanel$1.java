package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;
